/*
 * Fetches the charge amounts offered to the user from a fixed pair of charge domains. The
 * constructor builds the credential with the inherited Encode and calls its own ConfigServerDomain
 * override. BuildParams puts the command, version and credential values into rawReq_. ParseResult
 * reads rawRsp_: the response element sets the error code and description, a list element creates
 * the result list, and each content element adds one ChargeMoneyObject. Callers read the list
 * through getChargeMoneyObjects.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.bean.ChargeMoneyObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetChargeMoney extends InterfaceBase {

	private Context mContext;
	private ArrayList<ChargeMoneyObject> chargeMoneyObjects;

	public ArrayList<ChargeMoneyObject> getChargeMoneyObjects() {
		return chargeMoneyObjects;
	}

	public GetChargeMoney(Context context, Handler handler) {
		mContext = context;
		notifyHandler_ = handler;
		cd_ = "0012";
		si_ = 7;
		cmdType_ = 4089;
		// Built once here, so a later credential change is not seen by an existing instance.
		ap_ = Encode(HBSystemInfo.getAccount(mContext) + "," + HBSystemInfo.getPassWord(mContext));
		ConfigServerDomain();
	}

	@Override
	protected void ConfigServerDomain() {
		// Sets master and slave domains with one shared portal path; the constructor calls this to
		// configure the host.
		masterDomain_ = "http://charge1.example";
		slaverDomain_ = "http://charge2.example";
		portal_ = "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder requestbuilder = new StringBuilder();
		requestbuilder.append("cd=").append(cd_).append("&").append("si=")
				.append(si_).append("&").append("vi=")
				.append(HBSystemInfo.getVersion()).append("&").append("vc=")
				.append(HBSystemInfo.getF(mContext)).append("&").append("ap=")
				.append(ap_);
		rawReq_ = requestbuilder.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			parser.setInput(sr);
			int evt = parser.getEventType();
			for (; evt != XmlPullParser.END_DOCUMENT; evt = parser.next()) {
				switch (evt) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String szTmp = parser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);
						failReason_ = parser.getAttributeValue("", "description");
					} else if ("list".equalsIgnoreCase(parser.getName())) {
						// The list is created only when a list element is seen, so content
						// elements must follow one. A reply without a list element leaves the
						// getter returning null.
						if (chargeMoneyObjects == null)
							chargeMoneyObjects = new ArrayList<ChargeMoneyObject>();
					} else if ("content".equalsIgnoreCase(parser.getName())) {
						ChargeMoneyObject chargeMoneyObject = new ChargeMoneyObject();
						// Attribute values are copied as they are and may be null when the reply
						// omits them.
						chargeMoneyObject.setDescription(parser.getAttributeValue(
								"", "text"));
						chargeMoneyObject.setMoney(parser.getAttributeValue("",
								"money"));
						chargeMoneyObject.setMoney_IconPath(parser
								.getAttributeValue("", "imgurl"));
						chargeMoneyObject.setMoney_Icon(parser.getAttributeValue(
								"", "imgname"));
						chargeMoneyObjects.add(chargeMoneyObject);
					}
					break;
				default:
					break;
				}
			}

		} catch (XmlPullParserException e) {
			// A parse or read failure sets -102, and entries added before it stay in the list.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}

	}
}
