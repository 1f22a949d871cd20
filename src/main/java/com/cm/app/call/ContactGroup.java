/*
 * Plain holder pairing a section title with an untyped item list.
 */
package com.cm.app.call;

import java.util.List;

public final class ContactGroup {
	public String title;
	public List items;
}
