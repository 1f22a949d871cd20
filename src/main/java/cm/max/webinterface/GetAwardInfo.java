/*
 * Fetches award records for a given page number from a fixed pair of award domains. The
 * constructor escapes and encodes both the credential and the page number, then calls its own
 * ConfigServerDomain override to set the domains and portal. BuildParams joins the encoded values
 * into rawReq_. ParseResult reads rawRsp_, taking the error code and description from the response
 * element and making one AwardInfoBean for each reward element. isNumber and isLong turn bad
 * numbers into -1 instead of throwing.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.response.bean.AwardInfoBean;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAwardInfo extends InterfaceBase {

	private Context context;
	private String pc_;
	private ArrayList<AwardInfoBean> awardInfo;
	
	public ArrayList<AwardInfoBean> getAwardInfo() {
		return awardInfo;
	}
	
	public GetAwardInfo(Context context, Handler handler, int pg){
		this.context = context;
		notifyHandler_ = handler;
		
		cd_ = "0009";
		si_ = 14;
		cmdType_ = 9;
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		// The page number goes through the same escape and Tools.k steps as the credential; for
		// example, pg 2 is turned into "2" first.
		pc_ = Tools.k(Tools.escape(String.valueOf(pg)));		
		
		// Uses the override below, which only assigns fields, so calling it from the constructor
		// is enough to set up the host.
		ConfigServerDomain();
	}
	
	@Override
	protected void ConfigServerDomain() {
        // Sets a master and a slave domain that share one portal path; how the two are chosen lies
        // in the base class.
        masterDomain_ = "http://award1.example";
        slaverDomain_ = "http://award2.example";
        portal_ = "/gprs/ma.asp?";
	}

	@Override
	protected void BuildParams() {
		
		StringBuilder requestbuilder = new StringBuilder();	
		requestbuilder.append("cd=").append(cd_).append("&").append("si=")
				.append(si_).append("&").append("vi=")
				.append(HBSystemInfo.getVersion()).append("&").append("vc=")
				.append(HBSystemInfo.getF(context)).append("&").append("pc=")
				.append(pc_).append("&").append("ap=").append(ap_);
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
			AwardInfoBean info = null;
			for (; evt != XmlPullParser.END_DOCUMENT; evt = parser.next()) {
				switch (evt) {
				case XmlPullParser.START_DOCUMENT:
					// Each parse starts with an empty list, so getAwardInfo returns only the
					// latest reply's rewards.
					awardInfo = new ArrayList<AwardInfoBean>();
					break;
				case XmlPullParser.START_TAG: 
					if("response".equalsIgnoreCase(parser.getName())){
						String szTmp = parser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);
						failReason_ = parser.getAttributeValue("",
								"description");
					} else if ("reward".equalsIgnoreCase(parser.getName())) {
						info = new AwardInfoBean();
						// A missing level gives -1, and a non-numeric one also gives -1 through
						// isNumber. A missing date gives 0, but a non-numeric one gives -1, so the
						// two date cases can be told apart.
						info.id =  parser.getAttributeValue("", "level") == null ? -1 : isNumber(parser.getAttributeValue("", "level"));
						info.description =  parser.getAttributeValue("", "content") == null ? "" : parser.getAttributeValue("", "content");
						info.date = parser.getAttributeValue("", "date") == null ? 0 : isLong(parser.getAttributeValue("", "date"));
						awardInfo.add(info);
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

	@Override
	public void run() {
		Perform();
	}

	/**
	 * Any parse failure, including null input or "abc", yields -1; "1700" yields 1700.
	 */
	private long isLong(String date) {
		long result = -1;
		try {
			result = Long.parseLong(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Any parse failure yields -1 instead of throwing; for example, "12" gives 12 and "x" gives
	 * -1.
	 */
	private int isNumber(String id) {
		int result = -1;
		try {
			result = Integer.parseInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
