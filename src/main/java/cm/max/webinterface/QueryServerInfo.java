/*
 * Requests, for one login, the server list, account details, update information, plugin switches
 * and daily sign-in state, and parses the XML reply into fields that are read through getters. A
 * constructor packs the account and a password into ap_, fixes the request codes and calls
 * ConfigServerDomain to set the domains and portal. BuildParams turns these values into the query
 * string in rawReq_. ParseResult walks rawRsp_ with a pull parser and fills the fields. run
 * delegates to the inherited Perform. Until ParseResult has filled them, the getters return null
 * or zero.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.response.bean.EveryDaySignedInfo;
import cm.max.services.response.bean.PluginInfo;
import cm.max.services.response.bean.ServerInfo;

import com.cm.app.HBLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryServerInfo extends InterfaceBase
{
	/**
	 * Values for the loginWay constructor argument, which BuildParams sends unchanged as the lw
	 * parameter.
	 */
	public static final int LOGIN_MODE_VIA_MOBILE = 1;
	public static final int LOGIN_MODE_VIA_ACCOUNT = 2;

	// 获取的数据
	private float leftMoney_;
	private int userLevel_;
	private String account_;
	private String phone_;
	/**
	 * Filled only from server elements in ParseResult; GetSpecifyServer searches it by
	 * server_type.
	 */
	private List<ServerInfo> lstServer_;
	private String newestVersion_;
	private String downloadUrl_;
	private String updateInfo_;
	private String pInfo_;
	private int loginMode_;
	private Context context;
	/**
	 * Replaced by a new object for each signinfo element, and null when no reply has carried one.
	 */
	private EveryDaySignedInfo everyDaySignedInfo;
	
	/**
	 * Recreated empty at the start of each parse, then appended to once per plugin element.
	 */
	private List<PluginInfo> plugins_;
	
	
	public List<PluginInfo> getPlugins_() {
		return plugins_;
	}
	
	public EveryDaySignedInfo getEveryDaySignedInfo() {
		return everyDaySignedInfo;
	}

	/**
	 * Uses the password stored through HBSystemInfo; it is joined with the account as
	 * "account,password", passed through Tools.escape and then Tools.k, and kept in ap_. The
	 * domains are configured last.
	 */
	public QueryServerInfo(Context ctx, Handler hd, String account,int loginWay)
	{
		context = ctx;
		notifyHandler_ = hd;
		cd_ = "0020";
		si_ = 6;
		loginMode_ = loginWay;
		cmdType_ = 4096;
		String ss = (account+","+HBSystemInfo.getPassWord(context));
		ap_ = Tools.k( Tools.escape(ss));

		retryTimes_ = 1;
		ConfigServerDomain();
	}

	// 方法重载：使用传入的密码
	public QueryServerInfo(Context ctx, Handler hd, String account,int loginWay,String pwd)
	{
		context = ctx;
		notifyHandler_ = hd;
		cd_ = "0020";
		si_ = 6;
		loginMode_ = loginWay;
		cmdType_ = 4096;
		// Same steps as the other constructor, except that the caller's pwd takes the place of the
		// stored password in the pair.
		String ss = (account+","+pwd);
		ap_ = Tools.k( Tools.escape(ss));

		retryTimes_ = 1;
		ConfigServerDomain();
	}
	
	@Override
	protected void ConfigServerDomain()
	{
		// This class sets the master and slave domains and the portal, where the other request
		// classes here set hostUrl_ directly.
		masterDomain_ = "http://r1.service.example";
		slaverDomain_ = "http://r2.service.example";
		portal_ = "/gprs/ma.asp?";
	}

	// 正常返回结果
	public String GetNewestVersion()
	{
		return newestVersion_;
	}

	// 正常返回结果
	public String GetDownloadUrl()
	{
		return downloadUrl_;
	}

	// 正常返回结果
	public String GetUpdateInfo()
	{
		return updateInfo_;
	}

	// 正常返回结果
	public String GetPInfo()
	{
		return pInfo_;
	}


	// 正常返回结果
	public int GetUserLevel()
	{
		return userLevel_;
	}

	// 正常返回结果
	public float GetLeftMoney()
	{
		return leftMoney_;
	}

	// 正常返回结果
	public String GetAccount()
	{
		return account_;
	}

	// 正常返回结果
	public String GetPhone()
	{
		return phone_;
	}

	/**
	 * Linear scan that returns the first entry whose server_type equals type, or null before any
	 * parse or when nothing matches. If the reply lists two servers of type 3, the earlier one is
	 * returned.
	 */
	public ServerInfo GetSpecifyServer(int type)
	{
		ServerInfo si = null;
		if (lstServer_ != null)
		{
			for (int i = 0; i < lstServer_.size(); i++)
			{
				si = lstServer_.get(i);
				if (si.server_type == type)
				{
					return si;
				}
			}
		}
		return null;
	}

	@Override
	protected void BuildParams()
	{
		// Builds cd, si, vi, vc, ap and lw joined by '&', e.g. cd=0020&si=6&vi=…&lw=2 for account
		// login; there is no leading '?' because the portal string already ends with one.
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&");
		sb.append("si=").append(si_).append("&");
		sb.append("vi=").append(HBSystemInfo.getVersion()).append("&");
		sb.append("vc=").append(HBSystemInfo.getF(context)).append("&");
		sb.append("ap=").append(ap_).append("&");
		sb.append("lw=").append(loginMode_);
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult()
	{
		// One pass over the reply: START_TAG events fill fields by element name, compared
		// case-insensitively, and a server entry is added to lstServer_ only at its END_TAG.
		StringReader sr = new StringReader(rawRsp_);

		try
		{
			XmlPullParser xmlPullParser;
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);

			ServerInfo sv = null;
			String szTmp;
			for (int e = xmlPullParser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xmlPullParser.next())
			{
				switch (e)
				{
					// Both lists are recreated here, so a repeated parse does not append to the
					// previous reply's results.
					case XmlPullParser.START_DOCUMENT:
					{
						// 初始化变量
						lstServer_ = new ArrayList<ServerInfo>();
						plugins_ = new ArrayList<PluginInfo>();
						break;
					}
					case XmlPullParser.START_TAG:
					{
						if ("response".equalsIgnoreCase(xmlPullParser.getName()))
						{
							szTmp = xmlPullParser.getAttributeValue("", "userLevel");
							if (szTmp != null)
							{
								// An absent userLevel or leavemoney leaves the earlier value in
								// place; a present value must be numeric for parseInt or
								// parseFloat.
								userLevel_ = Integer.parseInt(szTmp);
							}

							szTmp = xmlPullParser.getAttributeValue("", "leavemoney");
							if (szTmp != null)
							{
								leftMoney_ = Float.parseFloat(szTmp);
							}

							// When accountid or phone is missing, the value from an earlier parse
							// is kept, which is null if there was none.
							szTmp = xmlPullParser.getAttributeValue("", "accountid");
							if (szTmp == null)
							{
								szTmp = account_;
							}
							account_ = szTmp;

							szTmp = xmlPullParser.getAttributeValue("", "phone");
							if (szTmp == null)
							{
								szTmp = phone_;
							}
							phone_ = szTmp;

							// 错误码
							szTmp = xmlPullParser.getAttributeValue("", "error");
							// An empty or absent error attribute leaves finalResult_ untouched,
							// while description is copied even when absent, so failReason_ can
							// become null.
							if (szTmp != null && !"".equals(szTmp))
							{
								finalResult_ = Integer.parseInt(szTmp);
							}

							// 失败原因
							failReason_ = xmlPullParser.getAttributeValue("", "description");
						}
						else if ("server".equalsIgnoreCase(xmlPullParser.getName()))
						{
							// All server attributes come from this single start tag; type, mp and
							// sp are parsed as integers.
							sv = new ServerInfo();

							// 服务器类型
							String type = xmlPullParser.getAttributeValue("", "type");
							sv.server_type = Integer.parseInt(type);

							// 主控地址
							sv.master_domain = xmlPullParser.getAttributeValue("", "md");

							// 主控端口
							sv.master_port = Integer.parseInt(xmlPullParser.getAttributeValue("", "mp"));
							// current_port starts at the master port and is overridden only when a
							// port attribute exists; likewise current_address falls back to md
							// when ip is missing. E.g. md=a and mp=80 with no ip or port give a
							// current endpoint of a:80.
							sv.current_port = sv.master_port;

							// 子控地址
							sv.slaver_domain = xmlPullParser.getAttributeValue("", "sd");

							// 子控端口
							sv.slaver_port = Integer.parseInt(xmlPullParser.getAttributeValue("", "sp"));

							// 登录IP
							szTmp = xmlPullParser.getAttributeValue("", "ip");
							if (szTmp == null)
							{
								szTmp = sv.master_domain;
							}
							sv.current_address = szTmp;

							// 登录端口
							szTmp = xmlPullParser.getAttributeValue("", "port");
							if (szTmp != null)
							{
								sv.current_port = Integer.parseInt(xmlPullParser.getAttributeValue("", "port"));
							}

							// 间隔时间
							sv.intervaltime = xmlPullParser.getAttributeValue("", "intervaltime") == null ?
									0 : Integer.parseInt(xmlPullParser.getAttributeValue("", "intervaltime"));

							// 下载地址
							sv.apk_url = xmlPullParser.getAttributeValue("", "downloadurl");
						}
						else if("install".equalsIgnoreCase(xmlPullParser.getName())) {
							// The update fields come from the install element; when it is absent
							// they keep their earlier values.
							newestVersion_ = xmlPullParser.getAttributeValue("", "updateVersion");
							downloadUrl_ = xmlPullParser.getAttributeValue("", "updateUrl");
							updateInfo_ = xmlPullParser.getAttributeValue("", "updateInfo");
							pInfo_=xmlPullParser.getAttributeValue("", "pInfo");
						}
						else if ("plugin".equalsIgnoreCase(xmlPullParser.getName())) {
							
							//<plugin type="xpro" switch="on"/>
							PluginInfo plu = new PluginInfo();
							// type and switch are kept as raw strings and may be null.
							plu.type_ = xmlPullParser.getAttributeValue("", "type");
							plu.switch_ = xmlPullParser.getAttributeValue("", "switch");
							plugins_.add(plu);
						} else if ("signinfo".equalsIgnoreCase(xmlPullParser.getName())) {
							// Only the last signinfo element in a reply survives, since each one
							// replaces the object.
							everyDaySignedInfo = new EveryDaySignedInfo();
							everyDaySignedInfo.setIssign(xmlPullParser.getAttributeValue("", "issign"));
							everyDaySignedInfo.signcount = xmlPullParser.getAttributeValue("", "signcount");
							everyDaySignedInfo.lastSignTime = xmlPullParser.getAttributeValue("", "lastsigntime");
							everyDaySignedInfo.isReceiveCalls = xmlPullParser.getAttributeValue("", "isreceivecalls");
							everyDaySignedInfo.signAccumCalls = xmlPullParser.getAttributeValue("", "signaccumcalls");
							HBLog.d("everyDaySignedInfo"
									+ everyDaySignedInfo.isSign()
									+ everyDaySignedInfo.signcount);
						}
						break;
					}
					case XmlPullParser.END_TAG:
					{
						if ("server".equalsIgnoreCase(xmlPullParser.getName()))
						{
							// Adding on the end tag gives one list entry per server element;
							// clearing sv makes a later server end tag with no start tag add
							// nothing.
							if (sv != null && lstServer_ != null)
							{
									lstServer_.add(sv);
									sv = null;

							}
						}
						break;
					}
				}
			}
		}
		catch (XmlPullParserException e1)
		{
			// Malformed XML or a read error sets result code -102; fields parsed before the
			// failure stay set.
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
