/*
 * Asks the server to register an account for a device and returns the issued account and password.
 * The constructor fixes the command and host and keeps the phone, the vc value and the imsi.
 * BuildParams sends the imsi in the POST body and everything else in rawReq_. ParseResult copies
 * the result code and description into the inherited fields, and the account and password into the
 * public account_ and pwd_. Unlike the requests that carry credentials, ap_ here is the fixed code
 * 002, not an encoded account pair.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 *      自动注册功能的接口类
 *      根据用户的imsi号向后台服务器申请账户，返回申请到的账号和密码
 * </pre>
 */
public class AutoRegister extends InterfaceBase {

    private String phone_;
    private String vc_;
    private String pc_;
    /**
     * account_ and pwd_ stay null until a reply carries them, and the last response or userInfo
     * tag parsed sets the final values.
     */
    public String account_;
    public String pwd_;

    public AutoRegister(Context ctx, String phone, Handler h, String imsi) {
        super();
        notifyHandler_ = h;
        cmdType_ = 4116;
        phone_ = phone;
        cd_ = "0017";
        si_ = 6;

        ap_ = "002";
        vc_ = HBSystemInfo.getF(ctx);
        // The imsi is kept as pc_ and sent only in the POST body.
        pc_ = imsi;
        hostUrl_ = "http://r1.gateway.example";
        hostUrl_ += "/gprs/ma.asp?";
        isPostMethod_ = true;
    }

    @Override
    public void run() {
        Perform();
    }

    @Override
    protected void BuildParams() {
        // The body starts with "&pc=", whereas AccountRecharge starts its body with "pc=".
        postData_ = "&pc=" + Encode(pc_);
        StringBuilder builder = new StringBuilder();
        builder.append("cd=").append(cd_).append("&");
        builder.append("si=").append(si_).append("&");
        builder.append("vi=").append(HBSystemInfo.getVersion()).append("&");
        builder.append("vc=").append(vc_).append("&");
        builder.append("pn=").append(phone_).append("&");
        builder.append("ap=").append(ap_).append("&");
        // The pm value is always this same literal; it is not read from the device.
        builder.append("pm=").append("HTC_Desire");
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
                            // The account and password are also read from the response tag; if
                            // those attributes are absent, both fields become null.
                            account_ = xmlPullParser.getAttributeValue("", "account");
                            pwd_ = xmlPullParser.getAttributeValue("", "pwd");
                        }
                        // A userInfo tag after the response replaces the values read there, even
                        // with null when its own attributes are missing.
                        if ("userInfo".equalsIgnoreCase(xmlPullParser.getName())) {
                            account_ = xmlPullParser.getAttributeValue("", "account");
                            pwd_ = xmlPullParser.getAttributeValue("", "pwd");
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
}
