/*
 * Requests a top-up of game play counts and reads the result the server returns. The constructor
 * encodes the account pair as ap_ and the count as pc_, then sets the master and slave domains
 * through ConfigServerDomain. BuildParams places every field in rawReq_ and sets no postData_.
 * ParseResult takes the outcome from the response tag, and the remaining count, content text and
 * type from a result tag; the getters expose these values afterward.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 	充游戏次数功能的接口类
 * </pre>
 */
public class ChargeGameTimes extends InterfaceBase {

    private Context context;
    private String pc_;//编码后的充值游戏次数
    /**
     * Stays 0 until a result tag is parsed; becomes -1 when count is missing or not a number.
     */
    private int   leaveTimes;
    private String description;
    /**
     * Stays 0 until a result tag is parsed; becomes -1 when type is missing or not a number.
     */
    private int type;

    public int getLeaveTimes() {
        return leaveTimes;
    }

    public String getDescription() {
        return description;
    }
    public int getType() {
        return type;
    }
    /**
     * @param ctx       用以在此函数中得到当前用户的基本信息
     * @param h         回调句柄，用以过程通知
     * @param times     充值的游戏次数
     */
    public ChargeGameTimes(Context ctx, Handler h, int times) {
        super();
        context = ctx;
        notifyHandler_ = h;
        cd_ = "0010";
        si_ = 14;
        cmdType_ = 16;
        ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(ctx) + ","
                + HBSystemInfo.getPassWord(ctx)));
        // The count is written as decimal text, escaped, then passed through Tools.k; for example,
        // 3 becomes "3" before encoding.
        pc_ = Tools.k(Tools.escape(String.valueOf(times)));
        //配置服务器地址
        ConfigServerDomain();
    }



    @Override
    protected void ConfigServerDomain() {
        masterDomain_ = "http://c1.gateway.example";
        slaverDomain_ = "http://c2.gateway.example";
        portal_ = "/gprs/ma.asp?";
    }

    @Override
    protected void BuildParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("cd=").append(cd_).append("&");
        builder.append("si=").append(si_).append("&");
        builder.append("vi=").append(HBSystemInfo.getVersion()).append("&");
        // vc is read at build time from the stored context, not captured in the constructor.
        builder.append("vc=").append(HBSystemInfo.getF(context)).append("&");
        builder.append("pc=").append(pc_).append("&");
        builder.append("ap=").append(ap_);
        rawReq_ = builder.toString();
    }

    @Override
    protected void ParseResult() {
        StringReader sr = new StringReader(rawRsp_);
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String szTmp = xmlPullParser.getAttributeValue("", "error");
                            if (null != szTmp && !"".equals(szTmp)) {
                                finalResult_ = Integer.parseInt(szTmp);
                            }
                            failReason_ = xmlPullParser.getAttributeValue("", "description");

                        }else if("result".equalsIgnoreCase(xmlPullParser.getName())){
                            // For example, count="5" gives 5, while count="x" or a missing count
                            // gives -1.
                            this.leaveTimes = xmlPullParser.getAttributeValue("", "count")==null?-1:isNumber(xmlPullParser.getAttributeValue("", "count"));
                            // A missing content attribute gives an empty string, not null, unlike
                            // failReason_.
                            this.description = xmlPullParser.getAttributeValue("", "content")==null?"":(xmlPullParser.getAttributeValue("", "content"));
                            this.type = xmlPullParser.getAttributeValue("" , "type")==null?-1 :isNumber(xmlPullParser.getAttributeValue("", "type"));

                        }
                        break;
                }
                eventType = xmlPullParser.next();

            }

        } catch (XmlPullParserException e) {
            finalResult_ = -102;
            e.printStackTrace();
        } catch (IOException e) {
            finalResult_ = -102;
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        Perform();
    }

    /** 将字串转为整数，转换失败时返回-1 */
    private int isNumber(String temp){
        // Any exception from parsing, including that for null input, is caught, and -1 is
        // returned.
        int tempValue = -1;
        try{
            tempValue =  Integer.parseInt(temp);
        } catch (Exception exp){
            exp.printStackTrace();
        }
        return tempValue;
    }
}
