/*
 * Click handler that runs an EveryDaySign request on a new thread. It passes the activity's
 * handler so the outcome can return to the UI as message 4240.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.EveryDaySign;

final class EverydaySignClickListener implements OnClickListener {
	final HBEveryDaySignActivity  activity;
	EverydaySignClickListener(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		EveryDaySign signCall = new EveryDaySign(
				activity.getApplicationContext(), activity.handler);
		Thread th = new Thread(signCall);
		th.start();
	}
}
