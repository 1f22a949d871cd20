/*
 * Serializable call entry holding name, pinyin, phone, flag, position and an untyped matches list.
 */
package com.cm.app.call;

import java.io.Serializable;
import java.util.ArrayList;

public final class CallRecord implements Serializable {
	public ArrayList matches = new ArrayList();
	public String name, pinyin, phone;
	public int flag;
	public int position;
}
