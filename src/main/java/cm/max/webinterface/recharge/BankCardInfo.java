/*
 * Public-field record for one bank card, with a selection flag.
 */
package cm.max.webinterface.recharge;

import java.util.ArrayList;

public class BankCardInfo {
	
	public String cardIndex_;
	public String cardName_;
	public String cardFlag_;
	public String cardType_;
	public boolean isSelected;
	/**
	 * Static, so one list is shared by all instances.
	 */
	public static ArrayList<BankCardUIObject> uiLayout_=new ArrayList<BankCardUIObject>(); //银行卡选中后界面上需要显示的info
	
}
