package com.cm.app.call;

/**
 * 拨号盘上已输入的号码.
 */
public final class DialDigits {
	final MaxVoipDialPanel panel;

	DialDigits(MaxVoipDialPanel panel) {
		this.panel = panel;
	}

	/** 已输入的位数 */
	public int getLength() {
		return panel.numberEdit.length();
	}
}
