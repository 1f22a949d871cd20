package com.cm.app.sys;

import android.view.View;
import android.widget.ImageView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.main.HBMainScreen;
import com.cm.app.tools.SkinManager;

/**
 * A tap on a skin tile: stores and loads that skin, moves the tick to the tile, shows its preview
 * and redraws the skinned bars.
 */
final class SkinItemClickListener implements View.OnClickListener {
	final HBSkinSetting setting;
	final SkinItem item;
	final ImageView selectImage;

	SkinItemClickListener(HBSkinSetting setting, SkinItem item, ImageView selectImage) {
		this.setting = setting;
		this.item = item;
		this.selectImage = selectImage;
	}

	@Override
	public final void onClick(View v) {
		if (setting.selectedSkin == item.drawable) {
			return;
		}
		View previous = (View) setting.viewMap.get(setting.selectedSkin);
		if (previous != null) {
			previous.findViewById(R.id.isUsing_img).setVisibility(View.GONE);
		}
		selectImage.setVisibility(View.VISIBLE);
		setting.selectedSkin = item.drawable;
		setting.exampleImage.setBackgroundResource(item.exampleDrawable);

		SkinManager.setSkinValue(setting, "using_skin_id", item.skinId);
		SkinManager.applyTitleBarSkin(setting);
		HBMainScreen mainScreen = MaxApplication.getInstance().getMainScreen();
		if (mainScreen != null) {
			mainScreen.bottomBar.refreshTabs();
		}
	}
}
