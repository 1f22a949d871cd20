/*
 * Fetches one secretary record with an HTTP GET and returns it through getSecretaryInfo(). The
 * constructor fills InterfaceBase's request fields and builds hostUrl_ itself from the domain
 * DomainManager picks for this si/cd pair. run() hands control to Perform(), which builds the
 * parameters, sends the request with retries and, on HTTP 200, calls ParseResult() before
 * notifying notifyHandler_. ConfigServerDomain() is never called here, so masterDomain_ stays null
 * and Perform() keeps this constructor-built hostUrl_ for every attempt.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.services.http.DomainManager;
import cm.max.services.response.bean.SecretaryInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSecretaryInfo extends InterfaceBase {

	private Context context;
	
	private SecretaryInfo secretaryInfo;
	
	public SecretaryInfo getSecretaryInfo() {
		return secretaryInfo;
	}

	public GetSecretaryInfo(Context context,Handler notifyHandler) {

		this.context = context;
		
		notifyHandler_ = notifyHandler;

		si_ = 14;
		cd_ = "0006";
		// ap_ is the account and password joined by a comma and passed through Encode. Both are
		// read only once, here, so a credential change needs a new instance.
		ap_ = Encode(HBSystemInfo.getAccount(context) + ","
				+ HBSystemInfo.getPassWord(context));

		cmdType_ = 4092;

		String szGroupFlag = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, szGroupFlag);
		// The portal ends in '?', so ExecuteTask can append rawReq_ directly, giving
		// <domain>/gprs/ma.asp?cd=0006&si=14&ap=...
		hostUrl_ += "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder sb = new StringBuilder();

		sb.append("cd=");
		sb.append(cd_);
		sb.append("&si=");
		sb.append(si_);
		sb.append("&ap=");
		sb.append(ap_);
		sb.append("&vi=");
		sb.append(HBSystemInfo.getVersion());
		sb.append("&vc=");
		sb.append(HBSystemInfo.getF(context));

		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String szTmp = parser.getAttributeValue("", "error");
						// An absent or empty error attribute leaves finalResult_ at the HTTP
						// status ExecuteTask stored, which is 200 whenever ParseResult runs.
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);

						szTmp = parser.getAttributeValue("", "description");
						failReason_ = szTmp;
					} 
					else if ("Secretary".equalsIgnoreCase(parser.getName()))
					{
						if(secretaryInfo == null)
							secretaryInfo = new SecretaryInfo();
						// Each Secretary element gets a new object, so if there are several only
						// the last one's attributes survive. A missing attribute becomes an empty
						// string, never null.
						secretaryInfo = new SecretaryInfo();
						String tmpStr = parser.getAttributeValue("", "secretarycid");
						secretaryInfo.secretarycid = (tmpStr == null) ? "" : tmpStr;
						tmpStr = parser.getAttributeValue("", "secretarycname");
						secretaryInfo.secretarycname = (tmpStr == null) ? "" : tmpStr;
						tmpStr = parser.getAttributeValue("", "secretarycphone");
						secretaryInfo.secretarycphone = (tmpStr == null) ? "" : tmpStr;
						tmpStr = parser.getAttributeValue("", "secretarycqq");
						secretaryInfo.secretarycqq = (tmpStr == null) ? "" : tmpStr;
						tmpStr = parser.getAttributeValue("", "secretarycremark");
						secretaryInfo.secretarycremark = (tmpStr == null) ? "" : tmpStr;
					}
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			finalResult_ = ErrCode_Parser;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = ErrCode_Parser;
			e.printStackTrace();
		}

	}
}
