/*
 * Sends a call request for one or more peer numbers and records the sequence value the server
 * returns. The constructor sets the command and calls ConfigServerDomain, which supplies a master
 * domain, a slave domain and the portal path. BuildParams packs account, password, the user's
 * phone and the peers into the ap body field, puts the rest in rawReq_, and logs the same data
 * with the password masked. ParseResult fills the outcome fields and seq, which getSeq returns.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CallBack extends InterfaceBase{

	private String seq;
	private String peerNumbers;
	private String pc_;
	/**
	 * The context is kept because BuildParams reads account data at build time, not in the
	 * constructor.
	 */
	private Context context;

	public CallBack(Context ctx, Handler h, String pn, String imsi) {
		context = ctx;
		notifyHandler_ = h;
		cd_ = "0001";
		si_ = 5;
		peerNumbers = pn;
		pc_ = imsi;
		cmdType_ = 4122;
		// 配置服务器地址
		ConfigServerDomain();
		isPostMethod_ = true;
	}

	@Override
	protected void ConfigServerDomain() {
		masterDomain_ = "http://v1.gateway.example";
		slaverDomain_ = "http://v2.gateway.example";
		portal_ = "/gprs/ma.asp?";
	}

	public String getPeerNumbers() {
		return peerNumbers;
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		// Four values joined by commas: account A, password P, phone N and peers X give A,P,N,X,
		// which is escaped and passed through Tools.k before going into the body.
		String account = HBSystemInfo.getAccount(context)+","+HBSystemInfo.getPassWord(context)+","+HBSystemInfo.getUserPhone(context)+","+(peerNumbers);
		// 日志中不输出密码
		HBLog.i("callback raw data --> " + HBSystemInfo.getAccount(context)+",***,"+HBSystemInfo.getUserPhone(context)+","+(peerNumbers));
		HBLog.i(HBSystemInfo.getUserPhone(context));
		postData_ = "&ap=" + Tools.k(Tools.escape(account));
		// Only a placeholder is logged, since the body holds the encoded password.
		HBLog.i("postData_***");
		StringBuilder builder = new StringBuilder();
		builder.append("si=").append(si_).append("&");
		builder.append("cd=").append(cd_).append("&");
		builder.append("pn=").append(HBSystemInfo.getUserPhone(context)).append("&");
		builder.append("vi=").append(HBSystemInfo.getVersion()).append("&");
		builder.append("vc=").append(HBSystemInfo.getF(context));
		rawReq_ = builder.toString();
	}

	/**
	 * 解析服务器返回的数据格式
	 */
	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
						String szTmp = xmlPullParser.getAttributeValue("", "error");
						if (null != szTmp && !"".equals(szTmp)) {
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xmlPullParser.getAttributeValue("", "description");

						// seq is replaced on each response tag; a reply without a seq attribute
						// sets it to null.
						setSeq(xmlPullParser.getAttributeValue("", "seq"));
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getSeq() {
		return this.seq;
	}

}
