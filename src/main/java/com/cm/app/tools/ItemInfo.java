/*
 * Serializable pair of an integer type and a text string.
 */
package com.cm.app.tools;

import java.io.Serializable;

public final class ItemInfo implements Serializable {
	public int type;
	public String text;
	public ItemInfo() {
	}
	public ItemInfo(int i,String tex) {
		type = i;
		text = tex;
	}
}
