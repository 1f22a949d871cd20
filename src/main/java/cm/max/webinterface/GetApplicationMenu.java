/*
 * Fetches menu entries and paging counts from a host picked by DomainManager. The caller supplies
 * id, mid and the command type, and the constructor builds the credential through getAP.
 * BuildParams joins the version, credential and id values into rawReq_, adding mid only when it is
 * non-empty. ParseResult reads rawRsp_: the response element gives the error code and description,
 * a list element gives a PageObj, and each m element gives one MenuInfo. Callers read the results
 * through getMenu_list and getPage.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;
import cm.max.services.response.bean.MenuInfo;
import cm.max.services.response.bean.PageObj;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetApplicationMenu extends InterfaceBase {

	private Context context;
	private String id;
	private String mid;
	/**
	 * Created on the first m element, so it stays null when the reply has none.
	 */
	private List<MenuInfo> menu_list;
	private PageObj page;

	public List<MenuInfo> getMenu_list() {
		return menu_list;
	}

	public PageObj getPage() {
		return page;
	}

	public GetApplicationMenu(Context context, Handler handler,
			String id, String mid, int cmdType) {
		this.context = context;
		notifyHandler_ = handler;
		si_ = 11;
		cd_ = "0001";
		// getAP reads context, so context must be assigned before this call, as it is above.
		ap_ = getAP();
		this.id = id;
		this.mid = mid;
		// Clears the inherited isPostMethod_ flag; the other classes in this package leave it
		// unchanged.
		this.isPostMethod_ = false;
		// Unlike the other request classes, the command type comes from the caller instead of
		// being fixed here.
		this.cmdType_ = cmdType;

		String gf = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, gf);
		hostUrl_ += "/gprs/ma.asp?";
		
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder requestbuilder = new StringBuilder();
		requestbuilder.append("cd=").append(cd_).append("&").append("si=")
				.append(si_).append("&").append("vi=")
				.append(HBSystemInfo.getVersion()).append("&").append("vc=")
				.append(HBSystemInfo.getF(context)).append("&").append("ap=")
				.append(ap_).append("&").append("id=").append(id);
		// id is always appended, and a null id appears as the text "null". mid is added only when
		// it is non-null and non-empty.
		if(mid != null && !"".equals(mid)){
			requestbuilder.append("&").append("mid=").append(mid);
		}
		rawReq_ = requestbuilder.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
		XmlPullParser parser;
		try {
			parser = Xml.newPullParser();
			parser.setInput(sr);
			int evt = parser.getEventType();
			for (; evt != XmlPullParser.END_DOCUMENT; evt = parser.next()) {
				switch (evt) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String szTmp = parser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);
						failReason_ = parser.getAttributeValue("",
								"description");
					} else if ("list".equalsIgnoreCase(parser.getName())) {
						// A new PageObj is made for each list element, so the last one wins. Each
						// count defaults to 0 when its attribute is absent.
						page = new PageObj();
						int currentNum = 0;
						if(parser.getAttributeValue("", "totalPage") != null){
							currentNum = Integer.parseInt(parser.getAttributeValue("", "totalPage"));
						}
						page.setCurrentNum(currentNum);
						int currentPage = 0;
						if(parser.getAttributeValue("", "curPage") != null){
							currentPage = Integer.parseInt(parser.getAttributeValue("", "curPage"));
						}
						page.setCurrentPage(currentPage);
						int totalNum = 0;
						if(parser.getAttributeValue("", "totalNum") != null){
							totalNum = Integer.parseInt(parser.getAttributeValue("", "totalNum"));
						}
						page.setTotalNum(totalNum);
						int totalPage = 0;
						if(parser.getAttributeValue("", "totalPage") != null){
							totalPage = Integer.parseInt(parser.getAttributeValue("", "totalPage"));
						}
						page.setTotalPage(totalPage);
					} else if ("m".equalsIgnoreCase(parser.getName())) {
						// Created on the first m element, so entries from every m element in one
						// reply end up in a single list.
						if (menu_list == null) {
							menu_list = new ArrayList<MenuInfo>();
						}
						MenuInfo info = new MenuInfo();
						String idx = parser.getAttributeValue("", "id");
						// Every absent attribute becomes "", so MenuInfo fields filled here are
						// never null.
						info.id = idx==null?"":idx;
						// This local mid hides the field of the same name, so the request's mid
						// field is not changed by parsing.
						String mid = parser.getAttributeValue("", "mid");
						info.mId = mid==null?"":mid;
						String name = parser.getAttributeValue("", "name");
						info.name = name==null?"":name;
						String icon = parser.getAttributeValue("", "icon");
						info.icon = icon==null?"":icon;
						String url = parser.getAttributeValue("", "url");
						info.url = url==null?"":url;
						String tData = parser.getAttributeValue("", "tdata");
						info.tdata = tData==null?"":tData;
						String iconPath = parser.getAttributeValue("",
								"iconPath");
						info.iconPath = iconPath==null?"":iconPath;
						String si = parser.getAttributeValue("", "si");
						info.si = si==null?"":si;
						String cd = parser.getAttributeValue("", "cd");
						info.cd = cd==null?"":cd;
						String pid = parser.getAttributeValue("", "pid");
						info.parId = pid==null?"":pid;
						menu_list.add(info);
					}
					break;
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when either credential is null or empty, so the ap parameter is then sent with no
	 * value. Otherwise it returns the comma-joined pair after escape and Tools.k.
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
