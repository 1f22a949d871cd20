/*
 * Fetches the newest promotion's picture URLs by POST, to a host chosen by DomainManager for si_ 7
 * and cd_ "0004". The ap credential goes in the body, and the cd, si and version fields go in the
 * query string. ParseResult reads the error, description and newspicurls attributes of the
 * response element, and getImageUrl returns the newspicurls value.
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

public class QueryNewestPreferential extends InterfaceBase
{
	private Context context;

	private String imageUrl;

	public QueryNewestPreferential(Context context, Handler handler)
	{
		this.context = context;
		notifyHandler_ = handler;

		si_ = 7;
		cd_ = "0004";
		cmdType_ = InterfaceConst.CMD_QUERY_NEWEST_PREFERENTIAL;
		// ap_ is account,password, escaped and then passed through Tools.k.
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + ","
		        + HBSystemInfo.getPassWord(context)));
		String portal = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, portal);
		hostUrl_ += HBSystemInfo.getDomainpage(context);
		hostUrl_ += "?";
		isPostMethod_ = true;
	}

	public void run()
	{
		Perform();
	}

	protected void BuildParams()
	{
		// The body starts with "&" and holds only the ap field.
		postData_ = "&ap=" + ap_;
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("cd=").append(cd_).append("&").append("si=")
		.append(si_).append("&").append("vi=")
		        .append(HBSystemInfo.getVersion()).
		        append("&")
		        .append("vc=").append(HBSystemInfo.getF(context));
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
							finalResult_ = Integer.parseInt(error);
						}
						failReason_ = pp.getAttributeValue("", "description");
						// This is read whether or not an error was reported, so imageUrl is null
						// whenever the attribute is absent, and setImageUrl can overwrite it
						// afterwards.
						imageUrl = pp.getAttributeValue("", "newspicurls");
					}
					break;
				}
				eventType = pp.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// Replaces any code already taken from the error attribute.
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			finalResult_ = InterfaceConst.INTERFACE_RESULT_XML_FAILED;
			e.printStackTrace();
		}
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}
}
