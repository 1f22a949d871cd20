/*
 * Click handler that flips the isNotify preference, which counts as true when unset, and updates
 * the switch image to match.
 */
package com.cm.app.sys;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.R;

final class NotifyToggleListener implements OnClickListener {
	final HBEveryDaySignActivity  activity;
	NotifyToggleListener(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Editor editor = activity.signPrefs.edit();
		editor.putBoolean("isNotify",
				!activity.signPrefs.getBoolean("isNotify", true));
		editor.commit();
		// The image follows the value read back after commit, so it shows what was actually
		// stored.
		if (activity.signPrefs.getBoolean("isNotify", true))
			activity.notifySwitch.setImageResource(R.drawable.notify_open);
		else
			activity.notifySwitch.setImageResource(R.drawable.notify_close);
	}
}
