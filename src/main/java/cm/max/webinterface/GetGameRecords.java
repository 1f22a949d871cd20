/*
 * Requests one page of reward records for the account and returns them in document order. The
 * constructor encodes the credentials and the page number with Tools and sets the two server
 * domains through ConfigServerDomain. BuildParams sends the page as pc and the page size as pn in
 * one query string. ParseResult turns each reward element into a GameRecord, and the helper
 * isNumber converts its date. getGameRecords returns null until a parse has started.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.response.bean.GameRecord;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetGameRecords  extends InterfaceBase{

	private Context context;
	private String page_;
	private int ps;
	private ArrayList<GameRecord> gameRecords;

	public ArrayList<GameRecord> getGameRecords() {
		return gameRecords;
	}

	public GetGameRecords(Context context, Handler handler,int page, int ps) {
		this.context = context;
		notifyHandler_ = handler;
		cd_ = "0011";
		si_ = 14;
		// cmdType_ is a plain number here, not one in the 4000 range used by the other requests.
		cmdType_ = 17;
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + ","
				+ HBSystemInfo.getPassWord(context)));
		page_ = Tools.k(Tools.escape(String.valueOf(page)));//当前页
		this.ps = ps;//每页记录数
		ConfigServerDomain();
	}
	
    @Override
	protected void ConfigServerDomain() {
    	masterDomain_ = "http://bhdsandroidc1.high111.com";
	    slaverDomain_ = "http://bhdsandroidc2.high111.com";
	    portal_ = "/gprs/ma.asp?";
	}
    
    @Override
	protected void BuildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&").append("si=").append(si_)
				.append("&").append("vi=").append(HBSystemInfo.getVersion())
				.append("&").append("vc=").append(HBSystemInfo.getF(context))
				.append("&").append("pc=").append(page_).append("&").append("pn=")
				.append(ps).append("&").append("ap=").append(
						ap_);
		rawReq_ = sb.toString();
	}
    
    @Override
	protected void ParseResult() {
		StringReader strReader = new StringReader(rawRsp_);
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(strReader);
			int event = xmlParser.getEventType();
			GameRecord gameRecord =null;
			
			while (event != XmlPullParser.END_DOCUMENT) {
				String szTmp = "";

				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// A new list for each parse, so records from an earlier reply on this object
					// are replaced.
					gameRecords = new ArrayList<GameRecord>();
					break;

				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlParser.getName())) {
						szTmp = xmlParser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp)) {
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xmlParser.getAttributeValue("",
								"description");
					} else if ("reward".equalsIgnoreCase(xmlParser.getName())) {
						gameRecord = new GameRecord();
						// A missing money attribute becomes "" and a missing date becomes 0, so
						// each record has non-null values.
						gameRecord.value = xmlParser
						   .getAttributeValue("","money")==null?"":xmlParser.getAttributeValue("", "money");
						gameRecord.date= xmlParser
						   .getAttributeValue("", "date")==null?0:isNumber(xmlParser.getAttributeValue("", "date"));
						gameRecords.add(gameRecord);
				   }
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				event = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// A malformed document sets finalResult_ to -102 while keeping the records already
			// added.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 for any string that does not parse as a long, for example "abc" gives 0 and "42"
	 * gives 42, so one bad date does not stop the rest of the parse.
	 */
	private long isNumber(String str) {
		long number =0;
		try {
			number = Long.parseLong(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}
	
	@Override
	public void run() {
		Perform();
	}
}
