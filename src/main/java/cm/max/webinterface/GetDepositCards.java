/*
 * Fetches the list of deposit card types and the input fields each one needs. The constructor
 * encodes the credentials once and resolves the host from DomainManager by the group that matches
 * the si and cd codes. BuildParams sends every field in one query string. ParseResult builds one
 * EditObj per cardType element and adds a Component for each field element after it.
 * getDepositCards returns that list after a parse and null before one.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.services.http.DomainManager;
import cm.max.services.response.bean.Component;
import cm.max.services.response.bean.EditObj;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDepositCards extends InterfaceBase {

	private Context context;

	private String ct_;

	private List<EditObj> depositCards;

	public List<EditObj> getDepositCards() {
		return depositCards;
	}
	
	public GetDepositCards(Context context, Handler handler, String ct) {
		this.context = context;
		notifyHandler_ = handler;
		// ap_ is encoded here, so BuildParams appends it unchanged; the static account and
		// passWord fields are read directly, not through the context getters the other requests
		// use.
		ap_ = Encode(HBSystemInfo.account + "," + HBSystemInfo.passWord);
		si_ = 6;
		cd_ = "0003";
		ct_ = ct;
		cmdType_ = 4093;

		String gf = DomainManager.getGroupFlag(si_, cd_);
		// The host is the group's master domain plus the page path, so a change of si_ or cd_ also
		// changes which group, and so which host, is used.
		hostUrl_ = DomainManager.getMastDomainByGroup(context, gf);
		hostUrl_ += "/gprs/ma.asp?";
	}

	@Override
	public void run() {
		Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(cd_).append("&").append("si=").append(si_)
				.append("&").append("vi=").append(HBSystemInfo.getVersion())
				.append("&").append("vc=").append(HBSystemInfo.getF(context))
				.append("&").append("ap=").append(ap_).append("&").append("ct=")
				.append(ct_).append("&").append("pn=").append(
						HBSystemInfo.getUserPhone(context));
		rawReq_ = sb.toString();
	}

	@Override
	protected void ParseResult() {
		StringReader reader = new StringReader(rawRsp_);
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(reader);
			int event = xmlParser.getEventType();
			EditObj depositVard = null;
			List<Component> components = null;
			Component component = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				String szTmp = "";
				String tagName = "";
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// Each parse starts a new list, so the result of an earlier reply on this
					// object is replaced, not extended.
					depositCards = new ArrayList<EditObj>();
					break;
				case XmlPullParser.START_TAG:
					tagName = xmlParser.getName();
					if ("response".equalsIgnoreCase(tagName)) {
						szTmp = xmlParser.getAttributeValue("", "error");
						if (szTmp != null && !"".equals(szTmp)) {
							finalResult_ = Integer.parseInt(szTmp);
						}
						failReason_ = xmlParser
								.getAttributeValue("", "description");
					}else if ("cardType".equalsIgnoreCase(tagName)) {
						// totalNum is stored as the expected field count but is not compared with
						// the number of field elements that follow; a missing or non-numeric
						// totalNum throws NumberFormatException, which the catch blocks below do
						// not handle.
						depositVard = new EditObj();
						depositVard.setIndex(xmlParser.getAttributeValue("", "cardIndex"));
						depositVard.setName(xmlParser.getAttributeValue("", "cardName"));
						depositVard.setComponeSize(Integer.valueOf(xmlParser.getAttributeValue("", "totalNum")));
						components = new ArrayList<Component>();
						depositVard.setCompones(components);
						depositCards.add(depositVard);
					} else if ("cardNum".equalsIgnoreCase(tagName)) {
						// Field elements attach to the last card read, so they must come after a
						// cardType; if none has been seen, get(-1) throws
						// IndexOutOfBoundsException. Example: cardType with totalNum="2" followed
						// by cardNum and cardPwd gives one EditObj holding two Components in that
						// order.
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						component.setIndex(xmlParser.getAttributeValue("", "index"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						component.setInputdes(xmlParser.getAttributeValue("", "inputdes"));
						components.add(component);
					}  else if ("cardPwd".equalsIgnoreCase(tagName)) {
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						component.setIndex(xmlParser.getAttributeValue("", "index"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						component.setInputdes(xmlParser.getAttributeValue("", "inputdes"));
						components.add(component);
					} else if ("cardAmount".equalsIgnoreCase(tagName)) {
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						component.setIndex(xmlParser.getAttributeValue("", "index"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						component.setInputdes(xmlParser.getAttributeValue("", "inputdes"));
						components.add(component);
					} else if ("cardDescription".equalsIgnoreCase(tagName)) {
						// Unlike the other field elements, cardDescription sets no inputdes.
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						component.setIndex(xmlParser.getAttributeValue("", "index"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						components.add(component);
					} else if ("cardAccount".equalsIgnoreCase(tagName)) {
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						component.setIndex(xmlParser.getAttributeValue("", "index"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						// Only cardAccount reads the ax and axDescription attributes.
						component.setAx(xmlParser.getAttributeValue("", "ax"));
						component.setAxlable(xmlParser.getAttributeValue("", "axDescription"));
						component.setInputdes(xmlParser.getAttributeValue("", "inputdes"));
						components.add(component);
					} else if ("cardAccountBase".equalsIgnoreCase(tagName)) {
						components = depositCards.get(depositCards.size()-1).getCompones();
						component = new Component();
						// cardAccountBase takes its index from the cardIndex attribute rather than
						// from index.
						component.setIndex(xmlParser.getAttributeValue("", "cardIndex"));
						component.setType(Integer.valueOf(xmlParser.getAttributeValue("", "type")));
						component.setLabel(xmlParser.getAttributeValue("", "description"));
						component.setInputType(Integer.valueOf(xmlParser.getAttributeValue("", "inputType")));
						component.setMinLen(Integer.valueOf(xmlParser.getAttributeValue("", "minLen")));
						component.setMaxLen(Integer.valueOf(xmlParser.getAttributeValue("", "maxLen")));
						component.setInputdes(xmlParser.getAttributeValue("", "inputdes"));
						components.add(component);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// A malformed document or read failure sets finalResult_ to -102 and keeps any cards
			// already added to the list.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}

}
