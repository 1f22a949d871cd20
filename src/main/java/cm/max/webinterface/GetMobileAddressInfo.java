/*
 * Looks up the area details of one phone number. The number is posted, encoded, as pc to a fixed
 * lookup host, and the reply's Callerloc element fills a MobileAddressBean. Both constructors set
 * the same command, si, cd and account value; the second also stores a key that getKey returns and
 * that the request does not use. BuildParams fills postData_ and rawReq_, ParseResult reads
 * rawRsp_, and run hands over to the inherited Perform.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.MobileAddressBean;
import cm.max.db.conf.HBSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetMobileAddressInfo extends InterfaceBase{

	private Context context;
	
	private String phone;// 电话 pc
	
	private int key;
	
	private String phone_type;
	
	private MobileAddressBean bean;
	public MobileAddressBean getMobileBean() {
		return bean;
	}

	public int getKey() {
		return key;
	}

	public GetMobileAddressInfo(Context context, Handler iRspHandler, String phone) {
		this.context = context;
		notifyHandler_ = iRspHandler;
		cmdType_ = 0x1081;
		this.phone = phone;
		
		// 简易帐号密码加密方式
		ap_ = Encode(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context));

		cd_ = "0007";
		
		si_ = 14;
		// 域名
		hostUrl_ = "http://mobile-lookup.example";
		hostUrl_ = hostUrl_ + "/gprs/ma.asp?";
		
		isPostMethod_ = true;
	}
	
	public GetMobileAddressInfo(Context context, Handler iRspHandler, String phone,int key) {
		this.context = context;
		notifyHandler_ = iRspHandler;
		cmdType_ = 0x1081;
		this.phone = phone;
		ap_ = Encode(HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context));

		cd_ = "0007";
		si_ = 14;
		hostUrl_ = "http://mobile-lookup.example";
		hostUrl_ = hostUrl_ + "/gprs/ma.asp?";
		isPostMethod_ = true;
		this.key = key;
	}

	@Override
	public void run() 
	{
		Perform();
	}

	@Override
	protected void BuildParams()
	{
		// Unlike the query, the body has no leading &.
		postData_ = "pc=" + Encode(phone);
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
		StringReader  sr=new StringReader(rawRsp_);
	    XmlPullParser parser= Xml.newPullParser();

		try
		{
			parser.setInput(sr);
			int eventType = parser.getEventType();

			String szTmp=null;

			while(eventType!= XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						if("response".equalsIgnoreCase(parser.getName()))
						{

							szTmp = parser.getAttributeValue("", "error");
							if(szTmp!=null && !"".equals(szTmp))
							{
								finalResult_=Integer.parseInt(szTmp);
							}
							failReason_=parser.getAttributeValue("", "description");
						}else if ("Callerloc".equalsIgnoreCase(parser.getName())) {
							// Each Callerloc tag replaces bean, so the last one wins; with none,
							// getMobileBean stays null. Attribute values are copied as they come
							// and may be null.
							bean = new MobileAddressBean();
							bean.phone = parser.getAttributeValue("", "callerlocnum");
							bean.areaCode = parser.getAttributeValue("", "callerloccode");
							bean.province = parser.getAttributeValue("", "callerlocprov");
							bean.city = parser.getAttributeValue("", "callerloccity");
							phone_type = parser.getAttributeValue("", "callerlocnumtype");
						}

						break;

					default:
						break;
				}
				eventType=parser.next();
			}
		}catch(XmlPullParserException e)
		{
			finalResult_=-102;

			e.printStackTrace();
		} catch (IOException e)
		{
			finalResult_=-102;

			e.printStackTrace();
		}
	}
	

}
