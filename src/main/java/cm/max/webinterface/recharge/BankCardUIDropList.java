/*
 * Drop-list UI item; the constructor sets its type and starts an empty option list.
 */
package cm.max.webinterface.recharge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankCardUIDropList extends BankCardUIObject {
	public String content;
	public List<String> lstContent_;

	public BankCardUIDropList() {
		uiType_ = BANK_UI_TYPE_DROP_LIST;
		lstContent_ = new ArrayList<String>();
	}

	// 以逗号分隔的选项文本
	public void SetListContent(String rawText) {
		// Appends rather than replaces: "a,b" adds two entries, and a second call adds more after
		// them.
		lstContent_.addAll(Arrays.asList(rawText.split(",")));
	}

	public List<String> GetListContent() {
		return lstContent_;
	}
}
