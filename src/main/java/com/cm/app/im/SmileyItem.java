/*
 * Holds one smiley's text and drawable resource id, which SmileyManager fills through the setters,
 * plus a reference to that manager as owner.
 */
package com.cm.app.im;

final class SmileyItem {
	private String text;
	private int resId;
	final SmileyManager owner;

	SmileyItem(SmileyManager owner) {
		this.owner = owner;
	}

	public final String getText() {
		return this.text;
	}

	public final void setResId(int resId) {
		this.resId = resId;
	}

	public final void setText(String text) {
		this.text = text;
	}
	
	public final int getResId() {
		return resId;
	}
}
