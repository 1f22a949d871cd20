/*
 * Sends a request about a given phone number and records only its outcome. The constructor builds
 * the encoded credential and prefixes the number with "account:". It also resolves the host
 * through DomainManager, using a group flag derived from si_ and cd_, then adds the configured
 * page and a "?". BuildParams encodes the prefixed number and writes the query into rawReq_.
 * ParseResult takes the error code and description from the response element into finalResult_ and
 * failReason_.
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

public class FriendCallInterface extends InterfaceBase {
	
	private Context context;
	private String pc_;
	
	public FriendCallInterface(Context context, Handler handler, String phoneNum){
		this.context = context;
		notifyHandler_ = handler;
		cmdType_ = 4208;
		si_ = 21;
	    cd_ = "0102";
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		// For example, phoneNum "5551234" gives "account:5551234", and BuildParams passes it
		// through Encode.
		pc_ = "account:"+phoneNum;
		String groupFlag = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, groupFlag);
		// hostUrl_ ends with "?", so a query string can follow it directly.
		hostUrl_ += HBSystemInfo.getmdomainpage(context) + "?";
	}
	
	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder requestbuilder = new StringBuilder();
		
		requestbuilder.append("cd=").append(cd_);
		requestbuilder.append("&");
		requestbuilder.append("si=").append(si_);
		requestbuilder.append("&");
		requestbuilder.append("ap=").append(ap_);
		requestbuilder.append("&");
		requestbuilder.append("pc=").append(Encode(pc_));
		requestbuilder.append("&");
		requestbuilder.append("vc=").append(HBSystemInfo.getF(context));
		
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
					if("response".equalsIgnoreCase(parser.getName())){
						String szTmp = parser.getAttributeValue("", "error");
						// An absent or empty error attribute leaves finalResult_ as it was. A
						// present one must be an integer, because Integer.parseInt throws
						// NumberFormatException, which neither catch clause below handles.
						if(szTmp != null &&!"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);
						failReason_ = parser.getAttributeValue("",
								"description");
					}
					break;
				default:
					break;
				}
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
