/*
 * Sends a mark value for a call, keyed by a sequence string, to a fixed host by POST. The query
 * string carries the encoded sequence and mark plus the user's phone and version fields, while the
 * credentials and peer numbers travel in the body. run hands off to the inherited Perform, and the
 * reply is checked by the inherited CheckXMLResult.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

import com.cm.app.HBLog;

public class MarkCallQuality extends InterfaceBase
{
	private Context context;
	private String pc_; // 编码后的 "seq,1,mark"
	private String peerNumbers;
	private String seq;
	public String getPeerNumbers()
	{
		return peerNumbers;
	}

	public MarkCallQuality(Context context, Handler handler, String peerNumbers,
	        String mark, String seq)
	{
		this.context = context;
		notifyHandler_ = handler;
		cd_ = "0006";
		si_ = 5;
		this.peerNumbers = peerNumbers;
		// The seq argument only feeds pc_ here, so the seq field stays null and getSeq returns
		// null until setSeq is called.
		this.pc_ = Encode(seq + "," + 1 + "," + mark);

		cmdType_ = InterfaceConst.CMD_MARK;
		ConfigServerDomain();
		isPostMethod_ = true;
	}

	@Override
	protected void ConfigServerDomain()
	{
		masterDomain_ = "http://p1.service.example";
		slaverDomain_ = "http://p1.service.example";
		portal_ = "/gprs/ma.asp?";

	}

	public void run()
	{
		Perform();
	}

	protected void BuildParams()
	{
		String value = HBSystemInfo.getAccount(context) + "," +
		        HBSystemInfo.getPassWord(context) + "," +
		        HBSystemInfo.getUserPhone(context) + "," +
		        peerNumbers;

		HBLog.i(HBSystemInfo.getUserPhone(context));
		// The body value is account,password,own phone,peerNumbers, escaped and then passed
		// through Tools.k.
		postData_ = "&ap=" + Tools.k(Tools.escape(value));

		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("si=").append(si_).append("&").append("cd=")
		        .append(cd_).append("&").append("pc=").append(pc_).append("&").
		        append("pn=")
		        .append(HBSystemInfo.getUserPhone(context)).append("&").
		        append("vi=")
		        .append(HBSystemInfo.getVersion()).append("&").append("vc=").
		        append(HBSystemInfo.getF(context));
		rawReq_ = paramBuilder.toString();

	}

	protected void ParseResult()
	{
		CheckXMLResult();
	}

	public void setSeq(String seq)
	{
		this.seq = seq;
	}

	public String getSeq()
	{
		return seq;
	}
}
