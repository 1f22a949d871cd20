package com.cm.app.util;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	
	//标题
	TextView title;
	
	//选择图标
	ImageView selectIcon;
	
	//宿主适配器
	final SelectableListAdapter adapter;
	
	ItemViewHolder(SelectableListAdapter a) {
		adapter = a;
	}
}
