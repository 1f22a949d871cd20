/*
 * Text-type UI item; its constructor only sets uiType_ to BANK_UI_TYPE_TEXT (1).
 */
package cm.max.webinterface.recharge;

public class BankCardUIText extends BankCardUIObject {
	public BankCardUIText() {
		uiType_ = BANK_UI_TYPE_TEXT;
	}
}
