/*
 * Queries the account balance. The constructor picks a host from DomainManager by si_ and cd_ and
 * builds the ap credential, and BuildParams puts it into the query string. ParseResult fills the
 * money, level and info fields from the reply. The getters read those fields, so they are
 * meaningful only after ParseResult has run. getLeaveMoneyInfo and getNews split the same text
 * into its first line and the rest.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryBalance extends InterfaceBase
{
	private Context context;
	private String pc_; // imsi
	private String leave_money;
	private String leaveMoneyInfo;
	private String present_money;
	private String total_money;
	private float alreadyCharge;
	private String levelInfo;
	private int userLevel;

	public String getPresentMoney()
	{
		return present_money;
	}

	public String getLeaveMoney()
	{
		return leave_money;
	}

	public String getTotalMoney()
	{
		return total_money;
	}

	public String getLeaveMoneyInfo()
	{
		// Throws NullPointerException if the reply held no text node, since leaveMoneyInfo is then
		// still null.
		String[] info_ = leaveMoneyInfo.split("\n");
		return info_[0];
	}

	public float getAlreadyCharge()
	{
		return alreadyCharge;
	}

	public String getLevelInfo()
	{
		return levelInfo;
	}

	public int getUserLevel()
	{
		return userLevel;
	}

	public String getNews()
	{
		String news_ = "";

		// Lines after the first are joined with no separator: a text of A\nB\nC gives news "BC",
		// while getLeaveMoneyInfo returns "A".
		String[] info_ = leaveMoneyInfo.split("\n");
		if (info_.length > 1)
		{
			for (int ii = 1; ii < info_.length; ii++)
			{
				news_+=info_[ii];
			}
		}
		
		return news_;
	}

	public QueryBalance(Context context, Handler handler, String imsi)
	{
		this.context = context;
		notifyHandler_ = handler;

		cd_ = "0007";
		si_ = 6;
		pc_=imsi;
		ap_ =  Tools.k(HBSystemInfo.getAccount(context) + "," + 
				HBSystemInfo.getPassWord(context));
		HBLog.e("imsi="+pc_);
		cmdType_ = InterfaceConst.CMD_QUERY_BALANCE;
		// The host is the master domain of the group DomainManager maps si_ 6 and cd_ "0007" to,
		// followed by the fixed portal path.
		String portal = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, portal);
		hostUrl_ += "/gprs/ma.asp?";
	}

	public void run()
	{
		Perform();
	}

	protected void BuildParams()
	{	
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("cd=")
		.append(cd_).append("&").append("si=").append(si_)
		.append("&").append("pn=").append(HBSystemInfo.getUserPhone(context))
		.append("&").append("vi=").append(HBSystemInfo.getVersion()).
		        append("&").append("vc=")
		        .append(HBSystemInfo.getF(context)).append("&").append("ap=").
		        append(ap_);
		rawReq_ = paramBuilder.toString();
	}

	protected void ParseResult()
	{
			StringReader sr = new StringReader(rawRsp_);

		try
		{
			XmlPullParser pp = Xml.newPullParser();
			pp.setInput(sr);

			int eventType = pp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(pp.getName()))
					{
						String error = pp.getAttributeValue("", "error");
						if (error == null || "".equals(error))
						{
						}
						else
						{
							// A non-numeric error attribute throws NumberFormatException, which
							// escapes both catch clauses.
							finalResult_ = Integer.parseInt(error);
						}
						failReason_ = pp.getAttributeValue("", "description");
					}
					else if ("contentText".equalsIgnoreCase(pp.getName()))
					{
						leave_money = pp.getAttributeValue("", "leavemoney");
						present_money = pp
						        .getAttributeValue("", "presentmoney");
						total_money = pp.getAttributeValue("", "totalmoney");
						// An absent fillmoney gives 0 and an unparsable one gives -1 through
						// StringToFloat. userlevel gives -1 when absent or unparsable, and a
						// missing upmoney becomes an empty string.
						alreadyCharge = pp.getAttributeValue("", "fillmoney") == null ? 0
						        : StringToFloat(pp.getAttributeValue("",
						                "fillmoney"));
						levelInfo = pp.getAttributeValue("", "upmoney") == null ? ""
						        : pp.getAttributeValue("", "upmoney");
						userLevel = pp.getAttributeValue("", "userlevel") == null ? -1
						        : StringToInt(pp.getAttributeValue("",
						                "userlevel"));
					}
					break;
				case XmlPullParser.TEXT:
					// Every text event overwrites this, so it ends up holding the last text node
					// the parser reports anywhere in the reply, not only inside contentText.
					leaveMoneyInfo = pp.getText();
					break;
				}

				eventType = pp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
	}

	private int StringToInt(String string)
	{
		// Returns -1 for null or non-numeric input instead of throwing, and the exception is only
		// printed.
		int value = -1;
		try
		{
			value = Integer.parseInt(string);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return value;
	}

	private float StringToFloat(String alreadyCharge)
	{
		float value = -1f;
		try
		{
			value = Float.parseFloat(alreadyCharge);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return value;
	}
}
