/*
 * Base for the bank card UI items: each subclass constructor fixes uiType_ to one of the three
 * BANK_UI_TYPE codes, while the card type, index, description and index flag are set through
 * accessors.
 */
package cm.max.webinterface.recharge;

public class BankCardUIObject {
	public static final int BANK_UI_TYPE_TEXT = 1;

	public static final int BANK_UI_TYPE_EDIT = 2;

	public static final int BANK_UI_TYPE_DROP_LIST = 3;

	/**
	 * A separate code set from the UI types, running 1 to 4, so the same number can mean different
	 * things in each set.
	 */
	public static final int BANK_UI_INPUT_TYPE_DIGITAL = 1;

	public static final int BANK_UI_INPUT_TYPE_CHAR = 2;

	public static final int BANK_UI_INPUT_TYPE_ANSI = 3;

	public static final int BANK_UI_INPUT_TYPE_ANYTYPE = 4;

	protected int cardType_;

	protected int uiType_;// 界面的类别，分text，edit，droplist

	protected String index_;// 界面里含有的索引

	protected String description_;

	protected String indexflag;

	public String getIndexflag() {
		return indexflag;
	}

	public void setIndexflag(String indexflag) {
		this.indexflag = indexflag;
	}

	public void setCardType(int cardType) {
		this.cardType_ = cardType;
	}

	public int getCardType() {
		return cardType_;
	}

	public int getUiType() {
		return uiType_;
	}

	/**
	 * Can overwrite the type a subclass constructor set.
	 */
	public void setUiType(int uiType_) {
		this.uiType_ = uiType_;
	}

	public String getIndex() {
		return index_;
	}

	public void setIndex(String index_) {
		this.index_ = index_;
	}

	public String getDescription() {
		return description_;
	}

	public void setDescription(String description_) {
		this.description_ = description_;
	}

}
