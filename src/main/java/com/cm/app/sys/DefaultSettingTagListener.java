package com.cm.app.sys;

import android.view.View;

final class DefaultSettingTagListener implements View.OnClickListener {
		final HBDefaultSetting setting;

		DefaultSettingTagListener(HBDefaultSetting hbdefaultsetting) {
			setting = hbdefaultsetting;
		}

		@Override
		public final void onClick(View view) {
			// Needs a non-null tag on the view, or toString throws. The tag text is passed to
			// openAppDetails.
			HBDefaultSetting.openAppDetails(setting.context, view.getTag().toString());
		}
	}
