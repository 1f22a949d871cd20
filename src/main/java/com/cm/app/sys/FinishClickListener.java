/*
 * Click handler that closes the daily sign-in activity it was constructed with by finishing it.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
	final HBEveryDaySignActivity  activity;
	FinishClickListener(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
