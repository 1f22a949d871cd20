/*
 * Downloads the user's IM friend list as one page of up to 10000 entries and turns each vcard
 * element of the reply into a ContactBean plus a Smack VCard. ParseResult fills friends_, which
 * getIMContacts returns, and vCardFriendAllMap, keyed by account plus HBSystemInfo.imAddress_. A
 * bean is filled on the vcard start tag and added to the list only on its end tag, so the local
 * cb_ carries it between the two events.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.PinyinConv;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.packet.VCard;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryFriendsInfo extends InterfaceBase
{
	private Context context;
	private List<ContactBean> friends_;
	private int pageIndex_ = 1;
	private int pageSize_ = 10000;
	/**
	 * Created once in the constructor and never cleared, so entries from earlier parses stay. A
	 * repeated jid replaces the earlier VCard, while friends_ keeps both beans.
	 */
	private HashMap<String, VCard> vCardFriendAllMap;

	public QueryFriendsInfo(Context context, Handler handler)
	{
		vCardFriendAllMap = new HashMap<String, VCard>();
		this.context = context;
		notifyHandler_ = handler;
		cmdType_ = InterfaceConst.CMD_DOWNLOAD_IM_CONTACTS;
		si_ = 21;
		cd_ = "0101";
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + "," + 
                HBSystemInfo.getPassWord(context)));
		String portal = DomainManager.getGroupFlag(si_, cd_);
		hostUrl_ = DomainManager.getMastDomainByGroup(context, portal);
		hostUrl_ += HBSystemInfo.getmdomainpage(context);
		hostUrl_ += "?";
	}

	public HashMap<String, VCard> getvCardFriendAllMap()
	{
		return vCardFriendAllMap;
	}
	
	public void setvCardFriendAllMap(HashMap<String, VCard> vCardFriendAllMap)
	{
		this.vCardFriendAllMap = vCardFriendAllMap;
	}
	
	public List<ContactBean> getIMContacts()
	{
		return friends_;
	}

	public void run()
	{
		Perform();
	}

	protected void BuildParams()
	{
	
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("cd=").append(cd_).append("&").append("si=").append(si_).append("&")
				.append("vi=")
				.append(HBSystemInfo.getVersion()).append("&").append("vc=")
				.append(HBSystemInfo.getF(context)).append("&")
				.append("ap=").append(ap_).append("&").append("ps=")
				.append(pageSize_).append("&").append("pg=").append(pageIndex_);
		rawReq_ = paramBuilder.toString();
	}

	protected void ParseResult()
	{

		StringReader sr = new StringReader(rawRsp_);

		try
		{
			XmlPullParser pp = Xml.newPullParser();
			pp.setInput(sr);

			ContactBean cb_ = null;
			int eventType = pp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					// friends_ is only created here, so getIMContacts returns null before a reply
					// has been parsed.
					friends_ = new ArrayList<ContactBean>();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(pp.getName()))
					{
						String error = pp.getAttributeValue("", "error");
						if (error == null || "".equals(error))
						{
						}
						else
						{
							// A non-numeric error attribute throws NumberFormatException, which is
							// not caught here.
							finalResult_ = Integer.parseInt(error);
						}
						failReason_ = pp.getAttributeValue("", "description");
					}
					else if ("vcard".equalsIgnoreCase(pp.getName()))
					{
						
						cb_ = new ContactBean();

						cb_.account_ = pp.getAttributeValue("", "account");

						cb_.contactName_ = PinyinConv.myTrim(pp.getAttributeValue("", "nickname"));

						cb_.fullPinYin = PinyinConv
						        .converterToPingYingHeadUppercase(cb_.contactName_);

						// When fullPinYin is null, allLetters_ and firstLetter_ are left unset.
						// Otherwise firstLetter_ is the first character of the first syllable, or
						// "#" when the name is numeric or the first syllable is empty.
						if (cb_.fullPinYin != null)
						{
							cb_.allLetters_ = PinyinConv
							        .fullSpellToNumber(cb_.fullPinYin);

							if (!PinyinConv.isNumeric(cb_.contactName_))
							{
								if (cb_.fullPinYin.length > 0
								        && cb_.fullPinYin[0].toCharArray().length > 0)
								{
									cb_.firstLetter_ = cb_.fullPinYin[0].charAt(0)
									        + "";
								}
								else
								{
									cb_.firstLetter_ = "#";
								}
							}
							else
							{
								cb_.firstLetter_ = "#";
							}
						}
						//是否免话费
						String freecall_ = pp.getAttributeValue("", "freecall");
						// Only the exact value "1" marks the friend as free to call, and an absent
						// or any other value gives false.
						if(freecall_  != null&&freecall_.equals("1")) //免话费的
						{  
								cb_.isFreeCall = true;  
						}else{
							cb_.isFreeCall = false;  

						}
					
						String phone_ = pp.getAttributeValue("", "phone");

						if (phone_ != null && !"".equals(phone_))
						{

							// The phone attribute is decrypted before it is stored, and an empty
							// or missing one leaves phones_ untouched.
							cb_.phones_.add(PhoneNumberEncryption.Decrypt(phone_));

						}
						
						String gender=pp.getAttributeValue("", "role");
						
						VCard vc=new VCard();
						
						String jid=cb_.account_+HBSystemInfo.imAddress_;
						
						// The role "女" (female) sets gender to 1 and ROLE to "1". Any other
						// non-empty role gives ROLE "0", and a missing role gives ROLE "1";
						// neither of those two cases touches gender.
						if (gender != null && !"".equals(gender))
						{
							
							if("女".equalsIgnoreCase(gender))
							{
								cb_.gender=1;
								vc.setField("ROLE", "1");
							}
							else
							{
								vc.setField("ROLE", "0");
								
							}
						}
						else
						{
							vc.setField("ROLE", "1");
						}
						
						vc.setNickName(cb_.contactName_);
						
						vCardFriendAllMap.put(jid, vc);

					}
					break;
				case XmlPullParser.END_TAG:
					if ("vcard".equalsIgnoreCase(pp.getName()))
					{
						friends_.add(cb_);
					}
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
}
