/*
 * Click listener that closes the HBDefaultSetting screen it was built with, whichever view was
 * clicked.
 */
package com.cm.app.sys;

import android.view.View;

final class DefaultSettingFinishListener implements View.OnClickListener {
		final HBDefaultSetting setting;

		DefaultSettingFinishListener(HBDefaultSetting hbdefaultsetting) {
			setting = hbdefaultsetting;
		}

		@Override
		public final void onClick(View view) {
			setting.finish();
		}
	}
