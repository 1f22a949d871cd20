/*
 * Requests the user's daily sign-in status with an HTTP GET and returns it as an
 * EveryDaySignedInfo. It uses the default master and slave domains from ConfigServerDomain(). The
 * server's error code and description are kept as raw strings in the public response and
 * description fields, not in finalResult_.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.services.response.bean.EveryDaySignedInfo;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSignCalls extends InterfaceBase {
	private Context context;
	public String response;

	public String description;
	private String loginMode_;
	private EveryDaySignedInfo everyDaySignedInfo;

	public EveryDaySignedInfo getEveryDaySignedInfo() {
		return everyDaySignedInfo;
	}

	public GetSignCalls(Context context, Handler notifyHandler) {
		this.context = context;
		notifyHandler_ = notifyHandler;

		cmdType_ = 4352;
		si_ = 6;
		cd_ = "0035";

		ConfigServerDomain();
		loginMode_ = "2";
		// This allows one retry after the first attempt. Perform switches domain only on the
		// second retry, so both attempts go to the master domain.
		retryTimes_ = 1;
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuffer sb = new StringBuffer();
		sb.append("cd=");
		sb.append(cd_);
		sb.append("&si=");
		sb.append(si_);
		sb.append("&vi=");
		sb.append(HBSystemInfo.getVersion());
		sb.append("&vc=");
		sb.append(HBSystemInfo.getF(context));
		// ap is appended only when both account and password are non-null and non-empty. Otherwise
		// the request carries no credentials at all.
		if(HBSystemInfo.getAccount(context)!=null&&HBSystemInfo.getPassWord(context)!=null){
			if(!HBSystemInfo.getAccount(context).equals("")&&!HBSystemInfo.getPassWord(context).equals("")){
				sb.append("&ap=");
				sb.append(Encode(HBSystemInfo.getAccount(context) + ","
						+ HBSystemInfo.getPassWord(context)));
			}
		}
		
		// lw is always sent, with loginMode_ fixed at "2" by the constructor.
		sb.append("&lw=");
		sb.append(loginMode_);
		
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
						description = parser.getAttributeValue("",
								"description");

						// finalResult_ is not changed here, so after a 200 it still holds that
						// status and GetLastError() does not reflect this error string.
						response = parser.getAttributeValue("", "error");
						HBLog.d("description");
					} else if ("signinfo".equalsIgnoreCase(parser.getName())) {
						// A new object is made for each signinfo element, so the last one wins.
						// Values are stored as returned and are null when the attribute is absent.
						everyDaySignedInfo = new EveryDaySignedInfo();
						everyDaySignedInfo.setIssign(parser
								.getAttributeValue("", "issign"));
						everyDaySignedInfo.signcount = parser
								.getAttributeValue("", "signcount");
						everyDaySignedInfo.lastSignTime = parser
								.getAttributeValue("", "lastsigntime");

						everyDaySignedInfo.isReceiveCalls = parser
								.getAttributeValue("", "isreceivecalls");
						everyDaySignedInfo.signAccumCalls = parser
								.getAttributeValue("", "signaccumcalls");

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
