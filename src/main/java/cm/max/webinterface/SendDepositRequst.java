/*
 * Sends a deposit request for an account and a phone number with a card type, and reads back only
 * the error code and description. The constructor encodes the account and phone with the inherited
 * Encode, keeps the caller's cd and card type, and fixes hostUrl_ to one host and portal.
 * BuildParams writes the query string into rawReq_, ParseResult scans the response element, and
 * run delegates to Perform.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SendDepositRequst extends InterfaceBase
{
	private String pc_;
	private Context context;
	private String ct_;

	public SendDepositRequst(Context ctx, Handler hd, String cd, String account, String phoneNumber, String cardType)
	{
		context = ctx;
		notifyHandler_ = hd;
		// Encoding happens once, here, so BuildParams appends ap_ and pc_ exactly as stored.
		ap_ = Encode(account);
		pc_ = Encode(phoneNumber);
		si_ = 6;
		cd_ = cd;
		ct_ = cardType;

		cmdType_ = 4094;

		hostUrl_ = "http://c1.service.example";
		hostUrl_ += "/gprs/ma.asp?";
	}

	@Override
	public void run()
	{
		Perform();
	}

	@Override
	protected void BuildParams()
	{
		StringBuilder sb = new StringBuilder();
		// The parameter order is cd, si, vi, vc, ap, pc, ct, then pn taken from the stored user
		// phone; ct is appended as given.
		sb.append("cd=").append(cd_);
		sb.append("&si=").append(si_);
		sb.append("&vi=").append(HBSystemInfo.getVersion());
		sb.append("&").append("vc=").append(HBSystemInfo.getF(context));
		sb.append("&ap=").append(ap_);
		sb.append("&pc=").append(pc_);
		sb.append("&ct=").append(ct_);
		sb.append("&pn=").append(HBSystemInfo.getUserPhone(context));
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
			String szTmp;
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
							szTmp = xmlPullParser.getAttributeValue("", "error");
							// An empty or absent error keeps finalResult_ as it was; description
							// may set failReason_ to null.
							if (szTmp != null && !"".equals(szTmp))
							{
								finalResult_ = Integer.parseInt(szTmp);
							}
							failReason_ = xmlPullParser.getAttributeValue("", "description");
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
			// Result code -102 marks an XML parse or read failure.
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
