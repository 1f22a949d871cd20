package com.cm.app.sys;

/**
 * One skin of the skin page: its tile and preview drawables and its skin id.
 */
final class SkinItem {
	final HBSkinSetting setting;
	int drawable;
	int exampleDrawable;
	int skinId;
	boolean selected;

	SkinItem(HBSkinSetting setting) {
		this.setting = setting;
	}
}
