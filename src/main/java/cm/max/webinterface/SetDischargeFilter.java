/*
 * Posts a phone number to the server with fixed command codes, keeps a status value for the
 * caller, and reads back the error code and description. The constructor builds credentials from
 * the stored account and password. It resolves hostUrl_ through DomainManager plus the page from
 * getmdomainpage. BuildParams puts the encoded number in postData_ and the remaining parameters in
 * rawReq_, and ParseResult scans the response element.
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

public class SetDischargeFilter extends InterfaceBase {

	private String pc_;
	private Context context;
	/**
	 * Only stored and returned by getDischargeFilter; no method here sends it in the request.
	 */
	private int status;

	public SetDischargeFilter(Context ctx, Handler hd,String pc, int status) {
		context = ctx;
		notifyHandler_ = hd;
		pc_ = pc;
		this.status = status;
		cd_ = "0404";
		si_ = 21;
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		cmdType_ = 4107;
		
		String group = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, group);
		hostUrl_ += HBSystemInfo.getmdomainpage(context);
		hostUrl_ += "?";
		
		isPostMethod_ = true;
	}
	
	@Override
	public void run()
	{
		Perform();
	}

	@Override
	protected void BuildParams() {
		// pc is encoded here at build time rather than in the constructor, and it is the only
		// field in the body.
		postData_ = "pc=" + Encode(pc_);
		
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_);
		sb.append("&");
		sb.append("si=").append(si_);
		sb.append("&");
		sb.append("ap=").append(ap_);
		sb.append("&vc=").append(HBSystemInfo.getF(context));

		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
		XmlPullParser xppBegin;
		try {
			xppBegin = Xml.newPullParser();
			xppBegin.setInput(sr);
			String szTmp;
			for (int e1 = xppBegin.getEventType(); e1 != XmlPullParser.END_DOCUMENT; e1 = xppBegin
					.next()) {
				switch (e1) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					if (xppBegin.getName().equalsIgnoreCase("response")) {
						szTmp = xppBegin.getAttributeValue("", "error");
						// An empty or absent error keeps finalResult_ as it was; description is
						// copied even when null.
						if (szTmp!=null&&!"".equals(szTmp)) {
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xppBegin.getAttributeValue("", "description");
					}
				}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
			}

		} catch (XmlPullParserException e) {
			// Failures are only printed: finalResult_ is not set to -102 here, so it keeps its
			// earlier value.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the status given to the constructor, not a value read from the reply.
	 */
	public int getDischargeFilter(){
		return status;
	}
}
