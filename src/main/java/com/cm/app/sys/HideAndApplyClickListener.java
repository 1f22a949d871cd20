/*
 * Second step of the overlay flow. The overlay's tag holds an Intent, which is passed with the
 * owning HBDefaultSetting to startWithResolver.
 */
package com.cm.app.sys;

import android.content.Intent;
import android.view.View;

final class HideAndApplyClickListener implements View.OnClickListener {
		final ShowIntentClickListener listener;

		HideAndApplyClickListener(ShowIntentClickListener showintentclicklistener) {
			listener = showintentclicklistener;
		}

		@Override
		public final void onClick(View view) {
			// The overlay is hidden before the stored intent is applied.
			view.setVisibility(View.GONE);
			// The tag must be an Intent, as ShowIntentClickListener sets it; anything else throws
			// ClassCastException.
			Intent intent = (Intent) view.getTag();
			HBDefaultSetting.startWithResolver(listener.setting, intent);
		}
	}
