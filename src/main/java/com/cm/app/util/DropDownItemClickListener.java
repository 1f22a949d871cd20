package com.cm.app.util;

import android.view.View;
import android.widget.AdapterView;

final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
	final DropDownMenu menu;
	DropDownItemClickListener(DropDownMenu m) {
		menu = m;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		menu.popupWindow.dismiss();
		if(menu.listener != null) {
			menu.listener.onItemSelected((DropDownItem)menu.items.get(position));
		}
	}
}
