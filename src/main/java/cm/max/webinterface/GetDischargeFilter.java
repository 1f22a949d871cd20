/*
 * Asks the server for a single permit status value and returns it through getDischargeFilter. The
 * constructor encodes the credentials with Tools and builds the host from the group's master
 * domain and the configured page. The request carries only the cd, si and ap fields. ParseResult
 * takes the error code and description from the response element and the status from a
 * permitstatus element.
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

public class GetDischargeFilter extends InterfaceBase{

	private Context context;
	
	private int status;
	
	public GetDischargeFilter(Context context,Handler handler) {
		this.context = context;
		notifyHandler_ = handler;
		cd_ = "0403"; 
		si_ = 21;
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(
				context)
				+ "," + HBSystemInfo.getPassWord(context)));
		cmdType_ = 4106;
		
		String gf = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, gf);
		hostUrl_ += HBSystemInfo.getmdomainpage(context) + "?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&").append("si=").append(si_)
				.append("&").append("ap=").append(ap_);
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader strReader = new StringReader(rawRsp_);
		
		XmlPullParser xmlParser = Xml.newPullParser();
		
		try {
			xmlParser.setInput(strReader);
			int event = xmlParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) 
			{
				String tagName = "";
				switch (event) 
				{
				case XmlPullParser.START_TAG:
					tagName = xmlParser.getName();
					if ("response".equalsIgnoreCase(tagName))
					{
						String szTmp = xmlParser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
						{
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xmlParser.getAttributeValue("", "description");
					}else if ("permitstatus".equalsIgnoreCase(tagName)){
						// A missing or non-numeric status throws NumberFormatException, which is
						// not caught here; when several permitstatus elements appear, the last one
						// wins.
						status= Integer.valueOf(xmlParser.getAttributeValue("", "status"));
					}
					break;
				}
				event = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read failures are only printed: finalResult_ is not set to an error code,
			// so whatever was read before the failure stands.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0, the int default, if no permitstatus element has been parsed.
	 */
	public int getDischargeFilter(){
		return status;
	}

}
