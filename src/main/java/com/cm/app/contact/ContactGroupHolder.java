/*
 * Holds a group row's name TextView and the adapter that created it.
 */
package com.cm.app.contact;

import android.widget.TextView;

public final class ContactGroupHolder {

	TextView groupName;
	final ContactGroupAdapter adapter;

	public ContactGroupHolder(ContactGroupAdapter contactgroupadapter) {
		adapter = contactgroupadapter;
	}
}
