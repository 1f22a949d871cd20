package com.cm.app.sys;

import android.content.Intent;
import android.view.View;

final class ShowIntentClickListener implements View.OnClickListener {
		final HBDefaultSetting setting;

		ShowIntentClickListener(HBDefaultSetting hbdefaultsetting) {
			setting = hbdefaultsetting;
		}

		@Override
		public final void onClick(View v) {
			// The intent from the clicked view's tag is moved to the overlay,
			// and a click on the overlay then applies it.
			setting.teachLayout.setVisibility(View.VISIBLE);
			Intent intent = (Intent) v.getTag();
			setting.teachLayout.setTag(intent);
			setting.teachLayout.setOnClickListener(new HideAndApplyClickListener(this));
		}
	}
