/*
 * Click handler that runs a GetSignCalls request on a new thread. It hands over the activity's
 * handler so the sign-in status can come back as message 4352.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.GetSignCalls;

final class GetSignClickListener implements OnClickListener {
	final HBEveryDaySignActivity  activity;
	GetSignClickListener(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GetSignCalls gsc = new GetSignCalls(activity.getApplicationContext(),
				activity.handler);
		Thread th = new Thread(gsc);
		th.start();
	}
}
