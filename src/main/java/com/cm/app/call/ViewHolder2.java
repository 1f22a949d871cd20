/*
 * Holds the four views of a group row so that getView can reach them through the row's tag.
 */
package com.cm.app.call;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder2 {
	final ContactGroupAdapter adapter;

	public ViewHolder2(ContactGroupAdapter contactGroupAdapter) {
		adapter = contactGroupAdapter;
	}


	LinearLayout deleteButton;
	LinearLayout rowLayout;
	TextView nameView;
	TextView countView;
}
