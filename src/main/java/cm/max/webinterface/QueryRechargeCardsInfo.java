/*
 * Fetches the recharge bank cards for one recharge type and parses the XML reply into a card list
 * and a UI layout. The constructor fixes the request code, product id, credentials and host. run
 * delegates to the inherited Perform. BuildParams fills rawReq_ from those fields, and ParseResult
 * reads rawRsp_. Cards under a bank element go into bankCards_. Every other li element becomes a
 * UI object in the static BankCardInfo.uiLayout_. That list is shared by all instances and is
 * cleared whenever a new document is parsed.
 */
package cm.max.webinterface;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cm.max.db.conf.HBSystemInfo;
import cm.max.servers.base.Tools;
import cm.max.services.http.DomainManager;
import cm.max.webinterface.recharge.BankCardInfo;
import cm.max.webinterface.recharge.BankCardUIDropList;
import cm.max.webinterface.recharge.BankCardUIEdit;
import cm.max.webinterface.recharge.BankCardUIObject;
import cm.max.webinterface.recharge.BankCardUIText;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryRechargeCardsInfo extends InterfaceBase {

	private Context context;
	/**
	 * Sent as the ct parameter.
	 */
	private boolean chargeSelf_;
	private int rechargeType_;

	// 产品id：12，13
	private int id_;

	/**
	 * Returns null until a bank element has been parsed.
	 */
	public List<BankCardInfo> GetBankCards() {
		return bankCards_;
	}

	/**
	 * Replaced with a new list at each bank start tag, so only the last bank element's cards are
	 * kept.
	 */
	private List<BankCardInfo> bankCards_;

	/**
	 * rechargeType 1 selects cd_ "0018" and product id 12, and 2 selects "0021" and id 13. Any
	 * other value leaves cd_ as inherited and id_ at 0.
	 */
	public QueryRechargeCardsInfo(Context context, Handler handler,
			int rechargeType, boolean chargeSelf) {
		this.context = context;
		notifyHandler_ = handler;
		si_ = 6;
		chargeSelf_ = chargeSelf;
		rechargeType_ = rechargeType;
		if (rechargeType_ == 1) {
			cd_ = "0018";
			id_ = 12;
		} else if (rechargeType_ == 2) {
			cd_ = "0021";
			id_ = 13;
		}
		cmdType_ = 4102;
		// Account and password are joined with a comma, escaped, then passed through Tools.k.
		ap_ = Tools.k(Tools.escape(HBSystemInfo.getAccount(context) + ","
				+ HBSystemInfo.getPassWord(context)));
		// Must run after cd_ and si_ are set, because the domain group is looked up from both.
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
		reqBuilder.append("cd=").append(cd_);
		reqBuilder.append("&si=").append(si_);
		reqBuilder.append("&vi=").append(HBSystemInfo.getVersion());
		reqBuilder.append("&vc=").append(HBSystemInfo.getF(context));
		reqBuilder.append("&ap=").append(ap_);
		// A self recharge sends ct=0, and any other recharge sends ct=1.
		reqBuilder.append("&ct=").append(chargeSelf_ ? 0 : 1);
		reqBuilder.append("&id=").append(id_);
		rawReq_ = reqBuilder.toString();

	}

	@Override
	protected void ParseResult() {
		StringReader reader = new StringReader(rawRsp_);
		try {
			final XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);
			int eventType = xmlPullParser.getEventType();
			boolean isParsingBank = false;
			BankCardInfo bankCard = null;
			BankCardUIObject uiObject = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// Emptying the static layout here means each new reply replaces the layout left by
				// an earlier query, from any instance.
				case XmlPullParser.START_DOCUMENT:
					// 重置
					BankCardInfo.uiLayout_.clear();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
						String szTmp = xmlPullParser
								.getAttributeValue("", "error");
						// The error code is only overwritten when the attribute is present and
						// non-empty. It must then be an integer, because a NumberFormatException
						// is not caught below.
						if (null != szTmp && !"".equals(szTmp))
							finalResult_ = Integer.parseInt(szTmp);

						failReason_ = xmlPullParser.getAttributeValue("",
								"description");
						break;
					} else if ("bank".equalsIgnoreCase(xmlPullParser.getName())) {
						bankCards_ = new ArrayList<BankCardInfo>();
						// This flag decides whether the following li elements are cards or UI
						// objects.
						isParsingBank = true;
						break;
					} else if ("li".equalsIgnoreCase(xmlPullParser.getName())) {
						// 解析银行卡列表
						if (isParsingBank) {
							bankCard = new BankCardInfo();
							bankCard.cardIndex_ = xmlPullParser
									.getAttributeValue("", "cardIndex");
							bankCard.cardName_ = xmlPullParser.getAttributeValue(
									"", "cardName");
							bankCard.cardType_ = xmlPullParser.getAttributeValue(
									"", "cardType");
							bankCard.cardFlag_ = xmlPullParser.getAttributeValue(
									"", "bankflag");
							// Any non-empty selected value marks the card selected. For example,
							// both "1" and "0" give true.
							if (null != xmlPullParser.getAttributeValue("",
									"selected")
									&& !"".equals(xmlPullParser
											.getAttributeValue("", "selected")))
								bankCard.isSelected = true;
							else
								bankCard.isSelected = false;
							break;
						} else {// 解析页面层
							// An li outside bank is a UI object whose type attribute picks the
							// class: 1 is text, 2 is edit, 3 is drop list. A missing type makes
							// Integer.valueOf throw.
							String szTmp = xmlPullParser
									.getAttributeValue("", "type");
							int objectType = Integer.valueOf(szTmp);
                            switch (objectType) {
                                case 1:
                                    BankCardUIText uiText = new BankCardUIText();
                                    uiObject = uiText;
                                    break;
                                case 2:
                                    BankCardUIEdit uiEdit = new BankCardUIEdit();
                                    uiEdit.inputType_ = Integer.valueOf(xmlPullParser.getAttributeValue("", "inputType"));
                                    uiEdit.maxLength_ = Integer.valueOf(xmlPullParser.getAttributeValue("", "maxLen"));
                                    uiEdit.minLength_ = Integer.valueOf(xmlPullParser.getAttributeValue("", "minLen"));
                                    uiEdit.axDescription_ = xmlPullParser.getAttributeValue("", "axDescription");
                                    // needConfirm_ is true only when ax parses to exactly 1. The
                                    // inputType, maxLen, minLen and ax attributes must all be
                                    // present integers.
                                    uiEdit.needConfirm_ = Integer.valueOf(xmlPullParser.getAttributeValue("", "ax")) == 1;
                                    uiEdit.inputdes = xmlPullParser.getAttributeValue("", "inputdes");
                                    uiEdit.content = xmlPullParser.getAttributeValue("", "content");
                                    uiObject = uiEdit;
                                    break;
                                case 3:
                                    BankCardUIDropList uiDropList = new BankCardUIDropList();
                                    uiDropList.SetListContent(xmlPullParser.getAttributeValue("", "listBox"));
                                    uiDropList.content = xmlPullParser.getAttributeValue("", "content");
                                    uiObject = uiDropList;
                                    break;
                            }
							uiObject.setIndex(xmlPullParser.getAttributeValue("",
									"index"));
							uiObject.setDescription(xmlPullParser
									.getAttributeValue("", "description"));
							uiObject.setIndexflag(xmlPullParser.getAttributeValue(
									"", "indexflag"));

							// cardType is optional. When it is absent, the object's card type is
							// left unset.
							szTmp = xmlPullParser.getAttributeValue("",
									"cardType");
							if (null != szTmp)
								uiObject.setCardType(Integer.valueOf(szTmp));
						}

					}
					break;
				case XmlPullParser.END_TAG:
					if ("bank".equalsIgnoreCase(xmlPullParser.getName())) {
						// Resetting the flag makes any li after the bank element a UI object
						// again.
						isParsingBank = false;
						break;
					} else if ("li".equalsIgnoreCase(xmlPullParser.getName())) {
						// Objects are stored on the end tag, after all their attributes were read
						// at the start tag.
						if (isParsingBank)
							bankCards_.add(bankCard);
						else {
							
							BankCardInfo.uiLayout_.add(uiObject);
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			// A malformed document or read error sets -102. Cards and layout entries added before
			// the failure stay in place.
			finalResult_ = -102;
			e.printStackTrace();
		} catch (IOException e) {
			finalResult_ = -102;
			e.printStackTrace();
		}
	}
}
