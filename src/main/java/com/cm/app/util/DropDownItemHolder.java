package com.cm.app.util;

import android.widget.TextView;

final class DropDownItemHolder {
	TextView text;
	final DropDownAdapter adapter;
	
	DropDownItemHolder(DropDownAdapter a) {
		adapter = a;
	}
}
