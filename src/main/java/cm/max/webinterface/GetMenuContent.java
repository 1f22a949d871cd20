/*
 * Requests one page of menu content from the server group picked by si and cd, and turns the XML
 * reply into page counts, buttons, an image and a list of topic entries. The constructor fixes the
 * host, the encoded account value and whether the data argument travels in a POST body.
 * BuildParams fills rawReq_ and postData_, and ParseResult reads rawRsp_; these fields are shared
 * with InterfaceBase, and run hands control to the inherited Perform. Each result stays null until
 * its matching tag appears, so callers must check the getters for null after parsing.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;
import cm.max.services.response.bean.ButtonInfo;
import cm.max.services.response.bean.ImgObj;
import cm.max.services.response.bean.MenuContextObj;
import cm.max.services.response.bean.PageObj;
import cm.max.services.response.bean.TeiObj;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMenuContent extends InterfaceBase{

	private List<ButtonInfo> buttonList;
	private PageObj page;
	/**
	 * A single object reused for every img tag, so the id and url of the last img tag win.
	 */
	private ImgObj imgobj;
	/**
	 * One entry per topicContent tag; the child tags contentText, date, url, name and tei always
	 * update the last entry.
	 */
	private List<MenuContextObj> topList;
	
	public List<MenuContextObj> getTopList() {
		return topList;
	}

	public ImgObj getImgobj() {
		return imgobj;
	}

	public PageObj getPage() {
		return page;
	}

	public List<ButtonInfo> getButtonList() {
		return buttonList;
	}

	private String  pc;//data参数
	private String  id;
	private String  pa;//自定义组合参数
	private String  bt;
	
	private Context context;
	
	/**
	 * si must be a decimal integer string, since Integer.parseInt throws NumberFormatException
	 * otherwise.
	 */
	public GetMenuContent(Context context2,Handler iRspHandler_,String si,String cd,String data, String id, String pa, String bt,int cmd) {
		context = context2;
		notifyHandler_ = iRspHandler_;
		si_ = Integer.parseInt(si);
		cd_ = cd;
		pc =  data;
		this.id = id;
		this.pa = pa;
		this.bt = bt;
        // getAP reads the context field, so this call must stay after context is assigned.
        ap_ = getAP();
        // Only a non-empty data value switches to POST; it is escaped first and then passed
        // through Tools.k. With data null or empty, no postData_ is built.
        if (!(this.pc == null || "".equals(this.pc) ))
        {
            pc = Tools.escape(pc);
            pc = Tools.k(pc);
            isPostMethod_ = true;
        }

        cmdType_ = cmd;

        String sDomainGroupFlag = DomainManager.getGroupFlag(si_, cd_);
        hostUrl_ = DomainManager.getMastDomainByGroup(context, sDomainGroupFlag);
        hostUrl_ = hostUrl_ + "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		if (isPostMethod_)
        {
            // The body keeps the leading &, so it reads &pc= followed by the encoded data.
            postData_ = "&pc=" + pc;
        }
		
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(cd_);
        sb.append("&si=").append(si_);
        sb.append("&vi=").append(HBSystemInfo.getVersion());
        sb.append("&vc=").append(HBSystemInfo.getF(context));
        sb.append("&ap=").append(ap_);
        // id is always sent; a null id is written as the text null by StringBuilder.
        sb.append("&id=").append(id);
        // pa and bt are left out entirely when null or empty, so the query never carries an empty
        // pa= or bt= pair.
        if (pa != null && !pa.equals("")) {
        	sb.append("&pa=").append(pa);
		}
        if (bt != null && !bt.equals("")) {
        	sb.append("&bt=").append(bt);
		}
        rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader sr = new StringReader(rawRsp_);
        XmlPullParser parser = Xml.newPullParser();

        try
        {
            parser.setInput(sr);
            int eventType = parser.getEventType();


            String szTmp = null;

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                switch (eventType)
                {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName()))
                        {
                            szTmp = parser.getAttributeValue("", "error");
                            // The error code is trimmed before parsing, so " 0 " becomes 0; a
                            // missing or blank attribute leaves finalResult_ untouched, while
                            // description is copied even when null.
                            if (szTmp != null && szTmp.trim().length() > 0)
                            {

                                finalResult_ = Integer.parseInt(szTmp.trim());
                            }
                            failReason_ = parser.getAttributeValue("", "description");
                        } else if ("list".equalsIgnoreCase(parser.getName())) {
                        	// Each list tag replaces page with a fresh PageObj, and every count
                        	// defaults to 0 when its attribute is missing; setCurrentNum and
                        	// setTotalPage both take the totalPage attribute.
                        	page = new PageObj();
                        	int iCurrentPage=0;
                        	if (parser.getAttributeValue("", "totalPage") == null) {
                        		iCurrentPage = 0;
							}else{
								iCurrentPage = Integer.parseInt(parser.getAttributeValue("", "totalPage"));
							}
                        	page.setCurrentNum(iCurrentPage);
                        	int current_page = 0;
                        	if (parser.getAttributeValue("", "curPage") == null) {
                        		current_page = 0;
							}else{
								current_page = Integer.parseInt(parser.getAttributeValue("", "curPage"));
							}
                        	page.setCurrentPage(current_page);
                        	int totalNum = 0;
                        	if (parser.getAttributeValue("", "totalNum") == null) {
                        		totalNum = 0;
							}else{
								totalNum = Integer.parseInt(parser.getAttributeValue("", "totalNum"));
							}
                        	page.setTotalNum(totalNum);
                        	int totalPage = 0;
                        	if (parser.getAttributeValue("", "totalPage") == null) {
                        		totalPage = 0;
							}else{
								totalPage = Integer.parseInt(parser.getAttributeValue("", "totalPage"));
							}
                            page.setTotalPage(totalPage);
						}else if ("button".equalsIgnoreCase(parser.getName())) {
							// Created on the first button tag only, so a reply without buttons
							// leaves getButtonList returning null.
							if (buttonList == null) {
								buttonList = new ArrayList<ButtonInfo>();
							}
							ButtonInfo btn = new ButtonInfo();
							// Missing attributes become empty strings, here and for img and
							// topicContent, so these objects never hold null fields.
							btn.btId = parser.getAttributeValue("", "btId") == null ? "" :parser.getAttributeValue("", "btId");
							btn.btType = parser.getAttributeValue("", "btType") == null ? "" :parser.getAttributeValue("", "btType");
							btn.btName = parser.getAttributeValue("", "btName") == null ? "" :parser.getAttributeValue("", "btName");
							buttonList.add(btn);
						}else if("img".equalsIgnoreCase(parser.getName())){
							if (imgobj == null) {
								imgobj = new ImgObj();
							}
							imgobj.id = parser.getAttributeValue("", "id") == null ? "" :parser.getAttributeValue("", "id");
							imgobj.url = parser.getAttributeValue("", "url") == null ? "" :parser.getAttributeValue("", "url");
						}else if ("topicContent".equalsIgnoreCase(parser.getName())) {
							if (topList == null) {
								topList = new ArrayList<MenuContextObj>();
							}
							MenuContextObj menu = new MenuContextObj();
							menu.id = parser.getAttributeValue("", "id") == null ? "" :parser.getAttributeValue("", "id");
							menu.title = parser.getAttributeValue("", "title") == null ? "" :parser.getAttributeValue("", "title");
							menu.feeType = parser.getAttributeValue("", "feeType") == null ? "" :parser.getAttributeValue("", "feeType");
							menu.date = parser.getAttributeValue("", "date") == null ? "" :parser.getAttributeValue("", "date");
							menu.name = parser.getAttributeValue("", "name") == null ? "" :parser.getAttributeValue("", "name");
							menu.url = parser.getAttributeValue("", "url") == null ? "" :parser.getAttributeValue("", "url");
							menu.contentText = parser.getAttributeValue("", "contentText") == null ? "" :parser.getAttributeValue("", "contentText");
							topList.add(menu);
						}
                        
                        // This if chain is separate from the one above, so it runs for every start
                        // tag. nextText consumes the element's text and leaves the parser on its
                        // end tag. The value goes to the most recent topic: a topic with attribute
                        // contentText="a" and child <contentText>b</contentText> ends with b.
                        if ("contentText".equalsIgnoreCase(parser.getName())) {
							String contentText = parser.nextText();
							// Relies on a topicContent tag having come first, since topList is
							// created only there.
							MenuContextObj menull = topList.get(topList.size()-1);
							menull.contentText = contentText == null ? "" : contentText;
						}else if ("date".equalsIgnoreCase(parser.getName())) {
							String date = parser.nextText();
							MenuContextObj menull = topList.get(topList.size()-1);
							menull.date = date == null ? "" : date;
						}else if ("url".equalsIgnoreCase(parser.getName())) {
							String url = parser.nextText();
							MenuContextObj menull = topList.get(topList.size()-1);
							menull.url = url == null ? "" : url;
						}else if ("name".equalsIgnoreCase(parser.getName())) {
							String name = parser.nextText();
							MenuContextObj menull = topList.get(topList.size()-1);
							menull.name = name == null ? "" : name;
						}else if ("tei".equalsIgnoreCase(parser.getName())) {
							// tei attaches to the last topic and creates its TeiObj on first use;
							// later tei tags overwrite title, time and from.
							if (topList != null) {
								if (topList.get(topList.size() - 1).tei == null) {
									topList.get(topList.size() - 1).tei = new TeiObj();
								}
								topList.get(topList.size() - 1).tei.title = parser.getAttributeValue("", "title") == null ? "" : parser.getAttributeValue("", "title");
								topList.get(topList.size() - 1).tei.time = parser.getAttributeValue("", "time") == null ? "" : parser.getAttributeValue("", "time");
								topList.get(topList.size() - 1).tei.from = parser.getAttributeValue("", "from") == null ? "" : parser.getAttributeValue("", "from");
							}
						}
                        break;

                    default:
                        break;
                }
                // After nextText the parser sits on an end tag, so this call moves past it rather
                // than skipping a sibling.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e)
        {
            // Malformed XML or a read failure sets the result to -102; fields filled before the
            // failure keep their values.
            finalResult_ = -102;

            e.printStackTrace();
        } catch (IOException e)
        {
            finalResult_ = -102;

            e.printStackTrace();
        }
	}

	
	//获取AP值
	private String getAP() {
		// Returns an empty string unless both the stored account and password are non-empty.
		// Otherwise it joins them as account,password, escapes the pair, then passes it through
		// Tools.k, the same order used for pc.
		String tempAP = "";		
		if (HBSystemInfo.getAccount(context) != null && !HBSystemInfo.getAccount(context).equals("") && HBSystemInfo.getPassWord(context) != null && !HBSystemInfo.getPassWord(context).equals("")) {
			tempAP = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		}
		return tempAP;
	}

	
}
