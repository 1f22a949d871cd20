/*
 * Asks the server for the newest app version and its update details, and keeps them from the XML
 * reply. The constructor builds ap_ from the caller's account and the stored password. It resolves
 * hostUrl_ through DomainManager from the si_/cd_ group, adds a page from HBSystemInfo, and ends
 * the URL with '?'. BuildParams writes the query string into rawReq_, ParseResult reads only the
 * response element's attributes, and run delegates to the inherited Perform.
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

public class QueryVersionInfo extends InterfaceBase
{
	private static String TAG = "QueryVersionInfo";
	private int updateVersion;
	private String updateUrl;
	private String updateInfo;
	private String pInfo;
	private int sut;

	private Context context;

	public QueryVersionInfo(Context ctx, Handler hd, String account)
	{
		context = ctx;
		notifyHandler_ = hd;
		cd_ = "0001";
		si_ = 16;
		cmdType_ = 4109;
		// The account comes from the caller, while the password is the one stored through
		// HBSystemInfo.
		String ss = (account+","+HBSystemInfo.getPassWord(context));
		ap_ = Tools.k( Tools.escape(ss));

		// The group key derived from si_ and cd_ selects the master domain; the page and '?' are
		// appended, so BuildParams only adds parameters.
		String group = DomainManager.getGroupFlag(si_,cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, group);
		hostUrl_ += HBSystemInfo.getDomainpage(context);
		hostUrl_ += "?";
	}

	public int getUpdateVersion()
	{
		return updateVersion;
	}

	public String getUpdateUrl()
	{
		return updateUrl;
	}

	public String getUpdateInfo()
	{
		return updateInfo;
	}

	public String getPInfo()
	{
		return pInfo;
	}
	public int getSut(){
		return sut;
	}

	@Override
	protected void BuildParams()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&");
		sb.append("si=").append(si_).append("&");
		sb.append("vi=").append(HBSystemInfo.getVersion()).append("&");
		sb.append("vc=").append(HBSystemInfo.getF(context)).append("&");
		sb.append("ap=").append(ap_);

		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult()
	{
		StringReader sr = new StringReader(rawRsp_);

		try
		{
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);
			String szTmp="";
			for (int e = xmlPullParser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xmlPullParser.next())
			{
				switch (e)
				{
					case XmlPullParser.START_DOCUMENT:
					{
						break;
					}
					case XmlPullParser.START_TAG:
					{
						if ("response".equalsIgnoreCase(xmlPullParser.getName()))
						{
							// 版本号
							szTmp = (xmlPullParser.getAttributeValue("","updateVersion"));
							// updateVersion changes only for a non-empty value, while sut is
							// parsed whenever it is present.
							if (szTmp!=null&&!"".equals(szTmp))
							{
								updateVersion = Integer.parseInt(szTmp);
							}
							// sut
							szTmp = (xmlPullParser.getAttributeValue("","sut"));
							if(szTmp!=null){
								sut=Integer.parseInt(szTmp);
							}
							// The string fields are overwritten only when their attribute exists,
							// so missing ones keep their earlier values.
							szTmp = (xmlPullParser.getAttributeValue("", "updateUrl"));
							if (szTmp!=null)
							{
								updateUrl = szTmp;
							}
							szTmp = (xmlPullParser.getAttributeValue("", "updateInfo"));
							if (szTmp!=null)
							{
								updateInfo = szTmp;
							}
							szTmp = (xmlPullParser.getAttributeValue("", "pInfo"));
							if (szTmp!=null)
							{
								pInfo = szTmp;
							} 
							// 错误码
							szTmp = (xmlPullParser.getAttributeValue("", "error"));
							if (szTmp!=null && !"".equals(szTmp))
							{
								finalResult_  = Integer.parseInt(szTmp);
							}

							// 失败原因
							failReason_ =  xmlPullParser.getAttributeValue("", "description");
						}
						break;
					}
					case XmlPullParser.END_TAG:
					{
						break;
					}
				}
			}

		}
		catch (XmlPullParserException e1)
		{
			// A parser or read failure sets result code -102; values read before it remain.
			finalResult_ = -102;
			e1.printStackTrace();
		}
		catch (IOException e)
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
}
