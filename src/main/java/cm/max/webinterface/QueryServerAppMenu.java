/*
 * Queries one server menu level by id and optional mid, and parses the XML reply into paging data
 * and menu entries. The constructor sets request codes, credentials, GET mode and host, and the
 * caller supplies the command type. BuildParams builds the query string, and ParseResult fills
 * page and appMenuObjects from rawRsp_. An m element that carries iconPath gives no entry. Instead
 * it sets the icon path copied into every later entry.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;
import cm.max.services.response.bean.PageObj;
import cm.max.webinterface.bean.AppMenuObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryServerAppMenu extends InterfaceBase {
	private Context context;
	private PageObj page;
	/**
	 * Created lazily at the first entry and never cleared, so parsing again on the same instance
	 * appends to it.
	 */
	private List<AppMenuObject> appMenuObjects;
	private String id;
	private String mid;

	/**
	 * Returns null when the reply had no menu entries.
	 */
	public List<AppMenuObject> getAppMenuObjects() {
		return appMenuObjects;
	}

	public PageObj getPage() {
		return page;
	}

	/**
	 * context is assigned first because getAP reads the account and password through it.
	 */
	public QueryServerAppMenu(Context context, Handler handler, String _id,
			String mid, int cmd) {
		this.context = context;
		notifyHandler_ = handler;
		si_ = 11;
		cd_ = "0001";
		ap_ = getAP();
		id = _id;
		this.mid = mid;
		this.isPostMethod_ = false;
		cmdType_ = cmd;
		// The host depends on si_ 11 and cd_ "0001", so those are set beforehand.
		String domainGroupFlag = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, domainGroupFlag);
		hostUrl_ = hostUrl_ + "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder reqBuilder = new StringBuilder();
		reqBuilder.append("cd=").append(cd_).append("&");
		reqBuilder.append("si=").append(si_).append("&");
		reqBuilder.append("vi=").append(HBSystemInfo.getVersion()).append("&");
		reqBuilder.append("vc=").append(HBSystemInfo.getF(context));
		reqBuilder.append("&ap=").append(ap_);
		// id is always sent, and a null id is appended as the text "null".
		reqBuilder.append("&id=").append(id);
		// mid is sent only when it is non-null and non-empty.
		if (mid != null && !"".equals(mid)) {
			reqBuilder.append("&mid=").append(mid);
		}

		rawReq_ = reqBuilder.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader reader = new StringReader(rawRsp_);
		try {
			final XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			String iconPath = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
						String szTmp = xmlPullParser
								.getAttributeValue("", "error");
						if (null != szTmp && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);
						failReason_ = xmlPullParser.getAttributeValue("",
								"description");
						break;
					} else if ("list".equalsIgnoreCase(xmlPullParser.getName())) {
						// Each paging attribute that is absent becomes 0. A present attribute must
						// parse as an integer, or a NumberFormatException escapes.
						page = new PageObj();
						page.setCurrentNum(xmlPullParser.getAttributeValue("",
								"totalPage") == null ? 0 : Integer
								.parseInt(xmlPullParser.getAttributeValue("",
										"totalPage")));
						page.setCurrentPage(xmlPullParser.getAttributeValue("",
								"curPage") == null ? 0 : Integer
								.parseInt(xmlPullParser.getAttributeValue("",
										"curPage")));
						page.setTotalNum(xmlPullParser.getAttributeValue("",
								"totalNum") == null ? 0 : Integer
								.parseInt(xmlPullParser.getAttributeValue("",
										"totalNum")));
						page.setTotalPage(xmlPullParser.getAttributeValue("",
								"totalPage") == null ? 0 : Integer
								.parseInt(xmlPullParser.getAttributeValue("",
										"totalPage")));
					} else if ("m".equalsIgnoreCase(xmlPullParser.getName())) {
						// Elements without iconPath are menu entries. For example, <m
						// iconPath="a"/> followed by <m id="5"/> gives entry 5 the icon path "a".
						// Entries before any iconPath element get null.
						if (xmlPullParser.getAttributeValue("", "iconPath") == null
								|| "".equals(xmlPullParser.getAttributeValue(
										"", "iconPath"))) {
							if (appMenuObjects == null) {
								appMenuObjects = new ArrayList<AppMenuObject>();
							}

							AppMenuObject appMenuObject = new AppMenuObject();
							appMenuObject.setServerMenu_ID(xmlPullParser
									.getAttributeValue("", "id"));
							appMenuObject.setServerMenu_MID(xmlPullParser
									.getAttributeValue("", "mid"));
							appMenuObject.setName(xmlPullParser
									.getAttributeValue("", "name"));
							appMenuObject.setServerMenu_Icon(xmlPullParser
									.getAttributeValue("", "icon"));
							appMenuObject.setServerMenu_IconPath(iconPath);
							appMenuObject.setNameComment(xmlPullParser
									.getAttributeValue("", "tinfo"));
							appMenuObject.setServerMenu_CD(xmlPullParser
									.getAttributeValue("", "cd"));
							appMenuObject.setServerMenu_SI(xmlPullParser
									.getAttributeValue("", "si"));
							appMenuObject.setServerMenu_WapData(xmlPullParser
									.getAttributeValue("", "wapData"));
							appMenuObject.setServerMenu_Tdata(xmlPullParser
									.getAttributeValue("", "tdata"));
							appMenuObject.setServerMenu_Puid(xmlPullParser
									.getAttributeValue("", "pid"));
							appMenuObjects.add(appMenuObject);
						} else {
							// Overwritten by each later iconPath element, so the path applies to
							// the entries that follow until the next one.
							iconPath = xmlPullParser.getAttributeValue("",
									"iconPath");
						}
					}
					break;

				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read failures both become -102. Entries and paging data already read are
			// kept.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when the account or password is null or empty. Otherwise it encodes
	 * "account,password" the same way the other queries do.
	 */
	private String getAP() {
		String ap = "";
		if (HBSystemInfo.getAccount(context) != null
				&& !HBSystemInfo.getAccount(context).equals("")
				&& HBSystemInfo.getPassWord(context) != null
				&& !HBSystemInfo.getPassWord(context).equals("")) {
			ap = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + ","
					+ HBSystemInfo.getPassWord(context)));
		}
		return ap;
	}
}
