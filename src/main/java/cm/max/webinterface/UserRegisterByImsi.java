package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Registers using the IMSI, sending the currently stored account and password. Any credentials
 * returned are persisted.
 */
public class UserRegisterByImsi extends InterfaceBase
{
	private Context context;
	private String account;
	private String password;
	private String phone;
	private String description;	
	private String protocolCode;	
	
	public UserRegisterByImsi(Context context, Handler handler, String imsi, String phone)
	{
		this.context = context;
		notifyHandler_ = handler;				
		
		this.phone = phone;
		si_ = 6;
		cd_ = "0100";
		// A null stored account or password is read as empty, and each is trimmed before joining.
		String act = HBSystemInfo.getAccount(context) == null ? "" : (HBSystemInfo.getAccount(context).trim());
		String pwd = HBSystemInfo.getPassWord(context) == null ? "" : (HBSystemInfo.getPassWord(context).trim());
		// Kept plain here and URL-encoded only in BuildParams, unlike the Tools.k form used by the
		// other requests.
		ap_ = act + "," + pwd;

		protocolCode = imsi;
		cmdType_ = 4091;
		// The endpoints come from the overridden ConfigServerDomain, not from DomainManager.
		ConfigServerDomain();
		isPostMethod_ = true;
	}

	@Override
	protected void ConfigServerDomain()
	{
		masterDomain_ = "http://register1.server.example";
		slaverDomain_ = "http://register2.server.example";
		portal_ = "/gprs/ma.asp?";
	}

	@Override
	protected void BuildParams()
	{
		// The body starts with "&". Both values are URL-encoded here, but pn below is appended
		// unencoded.
		postData_ = "&ap=" + Encode(ap_) + "&pc=" + Encode(protocolCode);
		StringBuffer buf = new StringBuffer();
		buf.append("si=");
		buf.append(si_);
		buf.append("&cd=");
		buf.append(cd_);
		buf.append("&pn=");
		buf.append(phone);
		buf.append("&vc=");
		buf.append(HBSystemInfo.getF(context));
		buf.append("&vi=");
		buf.append(HBSystemInfo.getVersion());
		rawReq_ = buf.toString();

	}

	@Override
	protected void ParseResult()
	{
		StringReader stringReader = new StringReader(rawRsp_);
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例

		try
		{
			parser.setInput(stringReader); //设置输入流

			int iEventType = parser.getEventType();
			while (iEventType != XmlPullParser.END_DOCUMENT)
			{
				switch (iEventType)
				{
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						if ("response".equalsIgnoreCase(parser.getName()))
						{
							String strTemp = parser.getAttributeValue("", "error");
							if (strTemp != null && !"".equals(strTemp)) finalResult_ = Integer.parseInt(strTemp);
							failReason_ = parser.getAttributeValue("", "description");
							setDescription(failReason_);
							// Saved immediately when present. A missing attribute leaves the
							// stored value in place.
							account = parser.getAttributeValue("", "account");
							password = parser.getAttributeValue("", "pwd");

							if (account != null) HBSystemInfo.setAccount(context, account);
							if (password != null) HBSystemInfo.setPassWord(context, password);
						}
						break;
					default:
						break;
				}
				iEventType = parser.next(); //解析xml
			}
		} catch (XmlPullParserException e)
		{
			// -102 marks an unparseable response and replaces any error code parsed before the
			// failure.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e)
		{
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

	@Override
	public void run()
	{
		Perform();
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getAccount()
	{
		return account;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getPassword()
	{
		return password;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

}
