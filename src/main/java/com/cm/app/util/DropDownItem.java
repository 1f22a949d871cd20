package com.cm.app.util;

public final class DropDownItem {
	private int id;//id标识
	private String label;//标签
	final DropDownMenu menu;//所属的下拉式菜单
	
	protected DropDownItem(DropDownMenu m, int i, String l) {
		menu = m;
		id = i;
		label = l;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getLabel() {
		return label;
	}
}
