/*
 * Asks a fixed portal host for the number of contacts stored on the server. The constructor sets
 * codes, credentials and URL. BuildParams writes rawReq_, and ParseResult reads the error code and
 * the contacts total from rawRsp_. run delegates to the inherited Perform.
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

public class QueryServerContactSize extends InterfaceBase {

	private Context context;
	/**
	 * Stays 0 unless a contacts element with a total attribute is parsed.
	 */
	private int serverContactsSize;

	public int getServerContactsSize() {
		return serverContactsSize;
	}

	public QueryServerContactSize(Context context, Handler handler) {
		this.context = context;
		notifyHandler_ = handler;
		cd_ = "0003";
		si_ = 19;
		cmdType_ = 4115;
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + ","
				+ HBSystemInfo.getPassWord(context)));
		// The host is fixed here rather than taken from DomainManager like the other queries.
		hostUrl_ = "http://portal.example:7099";
		hostUrl_ = hostUrl_ + "/portal/android20.do?";
	}

	@Override
	protected void BuildParams() {
		StringBuilder reqBuilder = new StringBuilder();
		reqBuilder.append("cd=").append(cd_).append("&");
		reqBuilder.append("si=").append(si_).append("&");
		// ap_ is built in the constructor even when the account or password is null, so this query
		// does not check them first.
		reqBuilder.append("ap=").append(ap_);
		reqBuilder.append("&vc=").append(HBSystemInfo.getF(context));
		reqBuilder.append("&vi=").append(HBSystemInfo.getVersion());
		rawReq_ = reqBuilder.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader reader = new StringReader(rawRsp_);
		try {
			final XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
						String szTmp = xmlPullParser
								.getAttributeValue("", "error");
						if (null != szTmp && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);

						failReason_ = xmlPullParser.getAttributeValue("",
								"description");
					} else if ("contacts".equalsIgnoreCase(xmlPullParser
							.getName())) {
						// A missing total leaves the count unchanged. A non-numeric total throws
						// NumberFormatException, which the catches below do not handle.
						String szTmp = xmlPullParser
								.getAttributeValue("", "total");
						if (null != szTmp)
							serverContactsSize = Integer.parseInt(szTmp);
					}
					break;

				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// XML and IO failures are reported as -102, and any total already read is kept.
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

}
