/*
 * Removes one phone row from the edit screen, deleting both its view and its PhoneEntry so the two
 * stay matched.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.dail.MyToast;

class RemovePhoneClickListener implements View.OnClickListener {
	final View rowView;
	MaxContactEditApp app;
	final PhoneEntry entry;

	RemovePhoneClickListener(MaxContactEditApp ad, View v, PhoneEntry e) {
		app = ad;
		rowView = v;
		entry = e;
	}

	public void onClick(View v) {
		// 至少有一个电话
		if (app.phoneEntries.size() > 1) {
			app.phoneLayout.removeView(rowView);
			app.phoneEntries.remove(entry);
		} else {
			new MyToast(app, "至少要保留一个号码");
		}
	}
}
