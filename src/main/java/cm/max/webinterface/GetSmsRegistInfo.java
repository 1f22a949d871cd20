/*
 * Asks the registration server which numbers and switches the SMS and cmwap registration flows
 * should use. It overrides ConfigServerDomain() with its own master and slave hosts and sends a
 * POST. The query string carries cd, si, vi and vc, while the encoded SIM type goes in the body.
 * ParseResult() reads every value from attributes of the response element, and the getters return
 * them, null where an attribute is absent.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSmsRegistInfo extends InterfaceBase {

	private Context context;
	private String pc_;
	private String smsEntrance_;
	private String smsExit_;
	private String cmwapSwitch_;
	private String smsRegisterSwitch_;
	private String cmwap_cmwapentrance_;
	
	public GetSmsRegistInfo(Context context,Handler notifyHandler,String pc) {
		
		this.context = context;
		
		notifyHandler_ = notifyHandler;

		si_ = 7;
		cd_ = "0010";
		// The caller's value gets a prefix before BuildParams encodes it: pc "X" becomes
		// "simtype:X".
		pc_ = "simtype:"+pc;

		cmdType_ = 4224;
		
		ConfigServerDomain();
		
		// Makes ExecuteTask send postData_ as a form-urlencoded body instead of issuing a GET.
		isPostMethod_ = true;
		
		HBLog.e("pc_="+pc_);
	}

	@Override
	protected void ConfigServerDomain() {
		masterDomain_ = "http://reg1.example";
		slaverDomain_ = "http://reg2.example";
		portal_ = "/gprs/ma.asp?";
	}
	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		postData_ = "&pc="+Encode(pc_);
		
		StringBuilder sb = new StringBuilder();
		sb.append("cd=");
		sb.append(cd_);
		sb.append("&");
		
		sb.append("si=");
		sb.append(si_);
		sb.append("&");
		
		sb.append("vi=");
		sb.append(HBSystemInfo.getVersion());
		sb.append("&");
		
		sb.append("vc=");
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
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);

						szTmp = parser.getAttributeValue("", "description");
						failReason_ = szTmp;

						// sendphone and receivephone are stored as smsEntrance_ and smsExit_, and
						// the setters below let a caller replace them after parsing.
						smsEntrance_ = parser.getAttributeValue("", "sendphone");
						smsExit_ = parser.getAttributeValue("", "receivephone");
						cmwapSwitch_ = parser.getAttributeValue("", "cmwapregswitch");
						smsRegisterSwitch_ = parser.getAttributeValue("", "regswitch");
						
						cmwap_cmwapentrance_ = parser.getAttributeValue("", "cmwapentrance");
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
	public void setSmsEntrance(String smsEntrance_) {
		this.smsEntrance_ = smsEntrance_;
	}
	public String getSmsEntrance() {
		return smsEntrance_;
	}
	public void setSmsExit(String smsExit_) {
		this.smsExit_ = smsExit_;
	}
	public String getSmsExit() {
		return smsExit_;
	}
	public String getCmwapSwitch() {
		return cmwapSwitch_;
	}
	public String getSmsRegisterSwitch() {
		return smsRegisterSwitch_;
	}
	public String getCmwap_cmwapentrance_() {
		return cmwap_cmwapentrance_;
	}
}
