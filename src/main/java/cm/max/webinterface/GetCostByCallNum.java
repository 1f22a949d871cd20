/*
 * Queries the server for the call record counts of one call number and keeps them from the reply.
 * The constructor sets the request codes, reads the stored account and password and picks the two
 * server domains through ConfigServerDomain; run hands over to the inherited Perform. BuildParams
 * puts the credentials and call number into a POST body and the other fields into a query string.
 * ParseResult reads the error code, description and both counts from the attributes of the
 * response element.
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

public class GetCostByCallNum extends InterfaceBase{

	private Context context;
	private String pc_;
	private String totalNum;  //话单总数量
	private String curNum;   //话单当前剩余数量

	/**
	 * Returns 0 when no callsnum value was read, whether no reply has been parsed yet or the
	 * attribute was missing; a non-numeric value such as "12a" throws NumberFormatException.
	 */
	public int getTotalNum()
	{
		if (totalNum != null && !"".equals(totalNum))
		{
			return Integer.parseInt(totalNum);
		}
		return 0;
	}
	
	public GetCostByCallNum(Context context,Handler handler,
			int callNum) {
		this.context = context;
		notifyHandler_ = handler;
		cd_ = "0036"; 
		si_ = 6;
		ap_ = HBSystemInfo.getAccount(context)+","
				+HBSystemInfo.getPassWord(context);
		pc_ = callNum+"";
		cmdType_ = 4090;
		ConfigServerDomain();
		// Marks the request as POST, which fits BuildParams filling postData_ with the account and
		// call number alongside rawReq_.
		isPostMethod_ = true;
	}

	@Override
	protected void ConfigServerDomain() {
		 masterDomain_ = "http://bhdsandroidv1.high111.com";
	     slaverDomain_ = "http://bhdsandroidv2.high111.com";
	     portal_ = "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		// Example: for call number 15 the body is "&ap=" with the encoded "account,password", then
		// "&pc=" with the encoded "15".
		String postData = "&ap="+Encode(ap_)
		+"&pc="+Encode(pc_);
		postData_ = postData;
		
		// the account credentials are left out of the log
		HBLog.i("postData_"+"&pc="+Encode(pc_));
		
		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(si_).append("&").append("cd=").append(
				cd_).append("&").append("pn=").append(
				HBSystemInfo.getUserPhone(context)).append("&")
				.append("vi=").append(HBSystemInfo.getVersion()).append(
						"&").append("vc=").append(
						HBSystemInfo.getF(context));
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader strReader = new StringReader(rawRsp_);
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(strReader);
			int event = xmlParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) 
			{
				String szTmp = "";
				switch (event) 
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlParser.getName()))
					{
						szTmp = xmlParser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
						{
							// A missing or empty error attribute leaves finalResult_ unchanged,
							// and a non-numeric one throws NumberFormatException, which neither
							// catch block below handles.
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xmlParser.getAttributeValue("", "description");
						
						curNum = xmlParser.getAttributeValue("", "localcallsnum");  //话单当前剩余数量
						totalNum = xmlParser.getAttributeValue("", "callsnum");  //话单总数量
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = xmlParser.next();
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
