package com.cm.app.util;

//多选项选择事件监听裔。
public interface OnItemSelectedListener {
	public void onItemSelected(DropDownItem item);
}
