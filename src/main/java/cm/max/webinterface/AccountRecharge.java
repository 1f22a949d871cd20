/*
 * Sends an account recharge request to the server and reads back the outcome. The constructor
 * fixes the command, the host and the encoded account pair, and captures the recharge target,
 * method and content. BuildParams turns this state into postData_ (the pc field) and rawReq_
 * (every other field). ParseResult reads the XML held in rawRsp_ into finalResult_ and
 * failReason_. run hands control to the inherited Perform.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 	用户充值功能的接口类
 * </pre>
 */
public class AccountRecharge extends InterfaceBase {


    public static final int RECHARGE_FOR_ME = 0;              //为自己充值
    public static final int RECHARGE_FOR_OTHERS = 1;        //为别人充值
    public static final int RECHARGE_WAY_HANDBB_WALLET = 0;    //HB钱包充值
    public static final int RECHARGE_WAY_MOBILE_WALLET = 1;    //手机钱包充值
    /**
     * 0 means charging one's own account and 1 another's; the constructor always overwrites this
     * default from chargeSelf.
     */
    private int ct_ = RECHARGE_FOR_ME;
    /**
     * The constructor overwrites this with the co argument, which is not checked against the two
     * constants, so any int is sent as co.
     */
    private int co_ = RECHARGE_WAY_HANDBB_WALLET;
    private String vc_;
    private boolean chargeSelf_;
    private int rechargeType_;
    private String content_;

    /**
     * @param ctx
     * @param h
     * @param rechargeType 充值类型，为2时使用"0022"，否则使用"0019"
     * @param chargeSelf   true为自己充值，false为给别人充值
     * @param co           充值方式
     * @param content      以pc字段提交的内容
     */
    public AccountRecharge(Context ctx, Handler h, int rechargeType, boolean chargeSelf, int co,
                           String content) {
        notifyHandler_ = h;
        ct_ = chargeSelf ? RECHARGE_FOR_ME : RECHARGE_FOR_OTHERS;
        co_ = co;
        rechargeType_ = rechargeType;
        content_ = content;
        isPostMethod_ = true;
        // vc_ is read once, at construction; the version sent beside it in BuildParams is read
        // later, at build time.
        vc_ = HBSystemInfo.getF(ctx);
        // Account and password are joined with a comma, escaped, then passed through Tools.k; the
        // result is sent as ap.
        ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(ctx) + ","
                + HBSystemInfo.getPassWord(ctx)));
        si_ = 6;
        // Only rechargeType 2 selects command 4113 with cd 0022; every other value, including 0
        // and 1, falls back to 4112 with 0019.
        if (rechargeType_ == 2) {
            cmdType_ = 4113;
            cd_ = "0022";
        } else {
            cmdType_ = 4112;
            cd_ = "0019";
        }
        // The host is looked up from si_ and cd_, so both must be set first; changing cd_ after
        // this line would not move the request to another host.
        String groupFlag = DomainManager.getGroupFlag(si_, cd_);
        hostUrl_ = DomainManager.getMastDomainByGroup(ctx, groupFlag);
        hostUrl_ += "/gprs/ma.asp?";
    }

    @Override
    public void run() {
        Perform();
    }

    @Override
    protected void BuildParams() {
        // Only content_ goes in the body, passed through the inherited Encode; the remaining
        // fields are joined into rawReq_.
        postData_ = "pc=" + Encode(content_);
        StringBuilder builder = new StringBuilder();
        builder.append("cd=").append(cd_);
        builder.append("&si=").append(si_);
        builder.append("&vi=").append(HBSystemInfo.getVersion());
        builder.append("&vc=").append(vc_);
        builder.append("&ap=").append(ap_);
        builder.append("&ct=").append(ct_);
        builder.append("&co=").append(co_);
        rawReq_ = builder.toString();
    }

    @Override
    protected void ParseResult() {
        StringReader sr = new StringReader(rawRsp_);
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            // Each parser event is visited until the document ends, but only a response start tag
            // is acted on; every other element is skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String szTmp = xmlPullParser.getAttributeValue("", "error");
                            // A missing or empty error attribute leaves finalResult_ as it was;
                            // for example, error="0" sets it to 0.
                            if (null != szTmp && !"".equals(szTmp)) {
                                finalResult_ = Integer.parseInt(szTmp);
                            }
                            // This is read even when error is absent, so a reply without a
                            // description sets failReason_ to null.
                            failReason_ = xmlPullParser.getAttributeValue("", "description");
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parser and read failures both collapse to -102, replacing any code already read from
            // the reply.
            finalResult_ = -102;
            e.printStackTrace();
        } catch (IOException e) {
            finalResult_ = -102;
            e.printStackTrace();
        }
    }
}
