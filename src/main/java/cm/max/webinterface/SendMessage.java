/*
 * Depending on cmdType, sends a message to a peer or fetches a page of a message list, using POST.
 * Command 4123 selects cd 0008 and sends the peer, the credentials and the converted content.
 * Command 4124 selects cd 0001 and sends the credentials only. BuildParams splits the data between
 * postData_ (page, type and payload) and the query string in rawReq_. ParseResult collects the
 * message attribute of each msg element into list and reads totalPage into pageCount.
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
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendMessage extends InterfaceBase
{
	private Context context;
	private String peerUser_;
	private String content_;
	private ArrayList<String> list;
	public ArrayList<String> getList() {
		return list;
	}
	private String messageType;
	private String currentPage;
	/** 短信库的总页数（应答的totalPage），没有时为1 */
	private int pageCount = 1;
	public int getPageCount() {
		return pageCount;
	}

	public SendMessage(Context ctx, Handler hd, int cmdType,String user, String content,String messageType,String currentPage)
	{
		context = ctx;
		notifyHandler_ = hd;
		peerUser_ = user;
		content_ = content;
		si_ = 9;
		cmdType_ = cmdType;
		// Any other cmdType leaves cd_ as it was inherited, and the group lookup below uses that
		// value.
		if(cmdType_ == 4123){
			cd_="0008";
		}else if(cmdType_ == 4124) {
			cd_="0001";
		}
		this.messageType = messageType;
		this.currentPage = currentPage;
		// Both the account and the password come from HBSystemInfo; the user argument serves only
		// as the peer.
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context)));
		
		String group = DomainManager.getGroupFlag(si_,cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, group);
		hostUrl_ += HBSystemInfo.getDomainpage(context);
		hostUrl_ += "?";

		isPostMethod_ = true;
	}
	
	public String getPeerUser_() {
		return peerUser_;
	}
	
	public void setPeerUser_(String peerUser_) {
		this.peerUser_ = peerUser_;
	}

	@Override
	public void run()
	{
		Perform(); 
	}

	@Override
	protected void BuildParams()
	{
		// postData_ starts with '&', e.g. &g=2&z=1&ap=… for a list fetch. peerUser_ is appended as
		// it is, while the content goes through Tools.escape and then Tools.k.
		postData_ = "&g="+currentPage+"&z="+messageType;
		if (cmdType_ == 4123) {
			postData_ += "&pa=" + peerUser_ + "&ap=" + ap_ + "&pc=" + Tools.k(Tools.escape(content_));
		}else{
			postData_ += "&ap=" + ap_;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("si=").append(si_);
		sb.append("&");
		sb.append("cd=").append(cd_);
		sb.append("&");
		sb.append("pn=").append(HBSystemInfo.getUserPhone(context));
		sb.append("&");
		sb.append("vi=").append(HBSystemInfo.getVersion());
		sb.append("&").append("vc=").append(HBSystemInfo.getF(context));
		
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult()
	{
		StringReader sr = new StringReader(rawRsp_);
		
		try
		{
			XmlPullParser xmlPullParser;
			xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(sr);
			
			String szTmp;
			String rainmsg=null;
			for (int e = xmlPullParser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xmlPullParser.next())
			{
				switch (e)
				{
					case XmlPullParser.START_DOCUMENT:
					{
						// list is replaced on each parse, so getList returns only the latest
						// reply's messages and returns null before any parse.
						list=new ArrayList<String>();
						break;
					}
					case XmlPullParser.START_TAG:
					{
						if ("response".equalsIgnoreCase(xmlPullParser.getName()))
						{
							szTmp = xmlPullParser.getAttributeValue("", "error");
							if (szTmp!=null&&!"".equals(szTmp))
							{
								finalResult_ = Integer.parseInt(szTmp);
							}
							failReason_ =  xmlPullParser.getAttributeValue("", "description");
							// pageCount keeps its default of 1 when totalPage is absent.
							if (xmlPullParser.getAttributeValue("", "totalPage") != null) {
								pageCount = Integer.parseInt(xmlPullParser.getAttributeValue("", "totalPage"));
							}
						}else if("msg".equalsIgnoreCase(xmlPullParser.getName())){
							// The message attribute is held until the matching end tag adds it to
							// list; a msg element without that attribute adds null.
							rainmsg=xmlPullParser.getAttributeValue("", "message");
						}
						break;
					}
					case XmlPullParser.END_TAG:
					{
						if("msg".equalsIgnoreCase(xmlPullParser.getName())){
							list.add(rainmsg);
							rainmsg=null;
						}
						break;
					}
				}
			}
		}
		catch (XmlPullParserException e1)
		{
			// Result code -102 marks a parse or read failure; messages collected before the
			// failure stay in list.
			finalResult_ = -102;
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			finalResult_ = -102;
			e.printStackTrace();
		}
	}
}
