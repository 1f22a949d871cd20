/*
 * Sends a daily sign-in request and reads back the sign status. The constructor sets the command
 * values and calls the inherited ConfigServerDomain to pick the server. It also fixes the lw value
 * at "2" and sets retryTimes_ to 1. BuildParams writes the query into rawReq_, adding encoded
 * credentials only when both account and password are present. ParseResult copies the response
 * element's description and error text into public fields. It also builds an EveryDaySignedInfo
 * from the signinfo element, which callers read through getEveryDaySignedInfo.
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

public class  EveryDaySign extends InterfaceBase {
	private Context context;
	private String loginMode_;
	private EveryDaySignedInfo everyDaySignedInfo;

	public EveryDaySignedInfo getEveryDaySignedInfo() {
		return everyDaySignedInfo;
	}

	public EveryDaySign(Context context, Handler handler) {
		this.context = context;
		notifyHandler_ = handler;
		cmdType_ = 4240;
		si_ = 6;
		cd_ = "0034";
		// This class does not override ConfigServerDomain, so the inherited server settings apply.
		ConfigServerDomain();
		loginMode_ = "2";
		retryTimes_ = 1;
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuffer requestbuilder = new StringBuffer();
		requestbuilder.append("cd=");
		requestbuilder.append(cd_);

		requestbuilder.append("&si=");
		requestbuilder.append(si_);
		requestbuilder.append("&vi=");
		requestbuilder.append(HBSystemInfo.getVersion());
		requestbuilder.append("&vc=");
		requestbuilder.append(HBSystemInfo.getF(context));
		
		// If either the account or the password is null or empty, the ap parameter is left out
		// entirely rather than sent empty.
		if (HBSystemInfo.getAccount(context)!=null && HBSystemInfo.getPassWord(context)!=null &&
				!HBSystemInfo.getAccount(context).equals("") && !HBSystemInfo.getPassWord(context).equals("")){
				requestbuilder.append("&ap=");
				requestbuilder.append(Encode(HBSystemInfo.getAccount(context)
						+ "," + HBSystemInfo.getPassWord(context)));
		}

		requestbuilder.append("&lw=");
		requestbuilder.append(loginMode_);
		

		rawReq_ = requestbuilder.toString();
	}
	
	/**
	 * Filled from the response element. The error attribute is kept here as raw text and is never
	 * parsed into finalResult_, so in this class finalResult_ changes only on a parse failure.
	 */
	public String description;
	public String response;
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
						description = parser.getAttributeValue("", "description");
						response = parser.getAttributeValue("", "error");
						HBLog.d("description = "+ description);
					}
					else if ("signinfo".equalsIgnoreCase(parser.getName())) {
						// Each signinfo element replaces the previous object, so only the last one
						// survives. Any missing attribute reaches the bean as null.
						everyDaySignedInfo = new EveryDaySignedInfo();
						everyDaySignedInfo.setIssign(parser.getAttributeValue("","issign"));
						everyDaySignedInfo.signcount = parser.getAttributeValue("","signcount");
						everyDaySignedInfo.lastSignTime = parser.getAttributeValue("","lastsigntime");
						everyDaySignedInfo.isReceiveCalls = parser.getAttributeValue("","isreceivecalls");
						everyDaySignedInfo.signAccumCalls = parser.getAttributeValue("","signaccumcalls");
					}
					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// A parse or read failure sets -102; fields already read keep their values.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}
}
