package com.cm.app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

final class DropDownAdapter extends BaseAdapter{
	private DropDownItemHolder holder;
	final DropDownMenu menu;
	
	public DropDownAdapter(DropDownMenu m) {
		menu = m;
		for(int i=0; i<menu.items.size(); i++) {
			String str = ((DropDownItem)menu.items.get(i)).getLabel();
			if(menu.wrapTextView.getText().length() <= 0) {
				menu.wrapTextView.setText(str);
			} else {
				if(menu.wrapTextView.getText().length() < str.length()) {
					menu.wrapTextView.setText(str);
				}
			}
		}
	}

	public final int getCount() {
		return menu.items.size();
	}

	public final Object getItem(int pos) {
		return menu.items.get(pos);
	}
	
	public final long getItemId(int pos) {
		return pos;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(menu.context).inflate(R.layout.drop_down_menu_layout_item, null);
			holder = new DropDownItemHolder(this);
			holder.text = (TextView)convertView.findViewById(R.id.drop_down_menu_item_text);
			convertView.setTag(holder);
		} else {
			holder = (DropDownItemHolder)convertView.getTag();
		}
		DropDownItem item = (DropDownItem)menu.items.get(position);
		holder.text.setText(item.getLabel());
		return convertView;
	}
}
