/*
 * Requests payment order data for an online recharge and parses the orders the server returns. The
 * constructor builds the encoded account pair, the user's own phone, an encoded pc line made from
 * the target phone and the amount, and the self-or-other flag. BuildParams joins these into
 * rawReq_; unlike AccountRecharge, this class leaves isPostMethod_ and postData_ untouched.
 * ParseResult records the outcome from the response tag and builds one AlipayOrderInfo for each
 * notify element, collecting them in the public alipayOrderInfos list.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.webinterface.bean.AlipayOrderInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <pre>
 * 	此接口类为用户通过支付宝充值时提供必要的字段
 * </pre>
 */
public class AlipayFill extends InterfaceBase {

    // ap是账号、密码编码后的字串
    private String si;
    /**
     * The user's own phone, read from HBSystemInfo; the phoneNum argument goes into pc instead.
     */
    private String pn;
    private String ap;
    /**
     * "0" when charging one's own account and "1" otherwise, the same codes AccountRecharge uses,
     * but held as text.
     */
    private String ct;

    // 支付宝需要的参数
    // pc 的构成：pc=账号+”*拨号大师支付宝充值*在线支付功能*“+金额
    private String pc;
    /**
     * A new list is created at the start of each parse, so every ParseResult call replaces the
     * previous one; the field stays null until a parse begins.
     */
    public ArrayList<AlipayOrderInfo> alipayOrderInfos;
    private String cd;

    /**
     * @param ctx 用以读取当前用户的账号信息
     * @param h   消息反馈句柄
     */
    public AlipayFill(Context ctx, Handler h, String phoneNum, String rubyneCount, boolean bChargeSelf) {
        super();
        notifyHandler_ = h;
        cmdType_ = 4192;
        hostUrl_ = "http://v1.gateway.example/gprs/ma.asp?";
        si = "6";
        cd = "0101";
        pn = HBSystemInfo.getUserPhone(ctx);
        ap = Tools.k(Tools.escape(HBSystemInfo.getAccount(ctx) + ","
                + HBSystemInfo.getPassWord(ctx)));
        // For phoneNum P and amount 50, the text before escaping is P, then the fixed middle text
        // joined by asterisks, then 50; it is then escaped and passed through Tools.k.
        pc = Tools.k(Tools.escape(phoneNum + "*拨号大师支付宝充值*在线支付功能*"
                + rubyneCount));
        if (bChargeSelf) {
            ct = "0";
        } else {
            ct = "1";
        }
    }

    @Override
    public void run() {
        Perform();
    }

    @Override
    protected void BuildParams() {
        StringBuilder builder = new StringBuilder();
        // Every pair ends with "&" except the final ct pair, so the query string has no trailing
        // separator.
        builder.append("si=").append(si).append("&");
        builder.append("cd=").append(cd).append("&");
        builder.append("pn=").append(pn).append("&");
        builder.append("ap=").append(ap).append("&");
        builder.append("pc=").append(pc).append("&");
        // The version is read at build time, not at construction.
        builder.append("vi=").append(HBSystemInfo.getVersion())
                .append("&ct=").append(ct);
        rawReq_ = builder.toString();
    }

    @Override
    protected void ParseResult() {
        // 解析返回的xml数据
        StringReader sr = new StringReader(rawRsp_);
        // Holds the record being filled between a notify start tag and its end tag.
        AlipayOrderInfo mAlipayOrderInfo = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            String tag;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The name is read for every event; getName gives null for text and document
                // events, so the tag comparisons below simply fail for them.
                tag = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        alipayOrderInfos = new ArrayList<AlipayOrderInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        // The response check stands apart from the chain below, so a response tag
                        // also falls through those comparisons and matches none of them.
                        if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String szTmp = xmlPullParser.getAttributeValue("", "error");
                            if (null != szTmp && !"".equals(szTmp)) {
                                finalResult_ = Integer.parseInt(szTmp);
                            }
                            failReason_ = xmlPullParser.getAttributeValue("", "description");
                        }
                        // Child values go into the current record, so each child tag must come
                        // after a notify start tag; before that, mAlipayOrderInfo is still null.
                        if ("notify".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo = new AlipayOrderInfo();
                        } else if ("subject"
                                .equalsIgnoreCase(tag)) {
                            // nextText reads the element's text and leaves the parser on that
                            // element's end tag, so the END_TAG branch then sees subject, not
                            // notify.
                            mAlipayOrderInfo.subject = delQuotes(xmlPullParser
                                    .nextText());
                        } else if ("body".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.body = delQuotes(xmlPullParser.nextText());
                        } else if ("total_fee".equalsIgnoreCase(tag)) {
                            // Tag and field names differ here, as they do for alipay: total_fee is
                            // stored as price.
                            mAlipayOrderInfo.price = delQuotes(xmlPullParser.nextText());
                        } else if ("sign".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.sign = delQuotes(xmlPullParser.nextText());
                        } else if ("partner".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.partner = delQuotes(xmlPullParser.nextText());
                        } else if ("seller".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.seller = delQuotes(xmlPullParser.nextText());
                        } else if ("out_trade_no".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.out_trade_no = delQuotes(xmlPullParser.nextText());
                        } else if ("notify_url".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.notify_url = delQuotes(xmlPullParser.nextText());
                        } else if ("sign_type".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.sign_type = delQuotes(xmlPullParser.nextText());
                        } else if ("alipay".equalsIgnoreCase(tag)) {
                            mAlipayOrderInfo.rsa_alipay = delQuotes(xmlPullParser.nextText());

                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("notify".equalsIgnoreCase(tag)) {
                            // A record joins the list only at its notify end tag, so a record cut
                            // short by a parse error is not added.
                            alipayOrderInfos.add(mAlipayOrderInfo);
                        }
                        break;
                }
                eventType = xmlPullParser.next();

            }

        } catch (XmlPullParserException e) {
            // Records added before the error stay in alipayOrderInfos.
            finalResult_ = -102;
            e.printStackTrace();
        } catch (IOException e) {
            finalResult_ = -102;
            e.printStackTrace();
        }
    }

    /**
     * 通过正则表达式匹配将字串中的双引号剔除
     */
    private String delQuotes(String str) {
        // The pattern is a single double quote, and replaceAll removes every occurrence; a quoted
        // abc comes back as abc.
        String regex = "\"";
        str = str.replaceAll(regex, "");
        return str;
    }
}
