/*
 * Opens the system wireless settings screen from the MaxNetDetailActivity when clicked, using the
 * ACTION_WIRELESS_SETTINGS intent.
 */
package com.cm.app.call;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener implements View.OnClickListener {
	final MaxNetDetailActivity activity;
	
	WirelessSettingsClickListener(MaxNetDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);   
		activity.startActivity(intent);
	}
}
