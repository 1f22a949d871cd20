/*
 * Closes the HBTeachActivity it holds on any click of its view.
 */
package com.cm.app.sys;

import android.view.View;

final class TeachClickListener implements View.OnClickListener {
	final HBTeachActivity activity;

	TeachClickListener(HBTeachActivity hbteachactivity) {
		this.activity = hbteachactivity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
