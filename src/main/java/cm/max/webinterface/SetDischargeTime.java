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
 * Request with cd 0402. The protocol code goes in the POST body and the other fields in rawReq_.
 */
public class SetDischargeTime extends InterfaceBase {
	private Context context;
	private String protocolCode;

	public SetDischargeTime(Context context, Handler handler, String pc) {
		this.context = context;
		notifyHandler_ = handler;
		protocolCode = pc;

		cd_ = "0402";
		si_ = 21;

		String plainAP = HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context);
		ap_ = Tools.k(Tools.escape(plainAP));

		cmdType_ = 0x1009;
		// The group flag is derived from si_ and cd_, so both must be assigned before this call.
		String groupFlag = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, groupFlag);
		hostUrl_ += HBSystemInfo.getmdomainpage(context) + "?";

		isPostMethod_ = true;
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		// Only pc is URL-encoded. ap_ is already transformed in the constructor and is appended as
		// is.
		postData_ = "pc=" + Encode(protocolCode);
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&");
		sb.append("si=").append(si_).append("&");
		sb.append("ap=").append(ap_).append("&vc=").append(HBSystemInfo.getF(context));
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
		XmlPullParser xmlParser = Xml.newPullParser();

		try {
			xmlParser.setInput(sr);
			int eventType = xmlParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equalsIgnoreCase("response")) {
						String szTmp = xmlParser.getAttributeValue("", "error");
						// A missing or empty error attribute leaves finalResult_ unchanged. A
						// non-numeric value throws NumberFormatException, which neither catch
						// below handles.
						if (szTmp != null && !"".equals(szTmp)) {
							finalResult_ = Integer.parseInt(szTmp);
						}

						failReason_ = xmlParser.getAttributeValue("", "description");
					}

					break;
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
