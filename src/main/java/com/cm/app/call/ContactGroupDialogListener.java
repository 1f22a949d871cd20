/*
 * Starts a call to the number the user taps in a list dialog, using the tapped index into the list
 * given at construction, which holds strings.
 */
package com.cm.app.call;

import android.content.DialogInterface;

import java.util.List;

class ContactGroupDialogListener implements DialogInterface.OnClickListener {
	MaxContactDetail detail;
	String name;
	List list;

	ContactGroupDialogListener(MaxContactDetail ad, List list_, String name_) {
		detail = ad;
		list = list_;
		name = name_;
	}

	public void onClick(DialogInterface dialog, int which) {
		detail.startCall((String) list.get(which));
	}
}
