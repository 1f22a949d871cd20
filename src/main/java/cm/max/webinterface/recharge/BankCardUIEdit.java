/*
 * Edit-type bank card UI item holding input rules and entered content; its constructor sets
 * uiType_ to BANK_UI_TYPE_EDIT (2).
 */
package cm.max.webinterface.recharge;

public class BankCardUIEdit  extends BankCardUIObject {
	public String inputdes;

	public int inputType_;

	public int maxLength_;

	public int minLength_;

	public boolean needConfirm_;

	public String content;

	public String axDescription_;

	public BankCardUIEdit() {
		uiType_ = BANK_UI_TYPE_EDIT;
	}
}
