/*
 * Requests a registration for a caller/callee pair from a fixed host and reads back the account
 * and password in the reply. The constructor fixes the URL and the ap value, and BuildParams turns
 * them into a query string with the caller as pn. ParseResult then pulls account, pwd, error and
 * description from the response element.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PreferRegister extends InterfaceBase
{
	private Context context;
	private String account_;
	private String password_;
	private String callee_;
	private String caller_;

	public PreferRegister(Context context, Handler handler, String caller, String callee)
	{
		this.context = context;
		notifyHandler_ = handler;
		this.callee_ = callee;
		this.caller_ = caller;
		cmdType_ = InterfaceConst.CMD_PREFER_REGISTER;
		cd_ = "0001";
		si_ = 30;
		// ap_ holds "caller,callee", escaped and then passed through Tools.k, and is computed once
		// here.
		ap_ = Tools.k(Tools.escape(caller_ + "," +callee_ ));
		hostUrl_ = "http://r1.service.example";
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
		.append(cd_).append("&").append("si=").append(si_).append("&").append("vi=")
		        .append(HBSystemInfo.getVersion()).
		        append("&pn=").append(caller_).append("&").
		        append("vc=")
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

						// Account and password are stored before the error check, so on an error
						// reply they hold whatever the element carries, or null if the attributes
						// are absent.
						setAccount_(pp.getAttributeValue("", "account"));
						setPassword_(pp.getAttributeValue("", "pwd"));
						String error = pp.getAttributeValue("", "error");
						if (error == null || "".equals(error))
						{
						}
						else
						{
							// An empty or missing error leaves finalResult_ unchanged, while a
							// non-numeric one throws NumberFormatException, which neither catch
							// clause handles.
							finalResult_ = Integer.parseInt(error);
						}
						failReason_ = pp.getAttributeValue("", "description");
					}
					break;
				}

				eventType = pp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse failure overrides any code already read from the error attribute.
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
	}

	public void setPassword_(String password_)
	{
		this.password_ = password_;
	}

	public String getPassword_()
	{
		return password_;
	}

	public void setAccount_(String account_)
	{
		this.account_ = account_;
	}

	public String getAccount_()
	{
		return account_;
	}		
}
