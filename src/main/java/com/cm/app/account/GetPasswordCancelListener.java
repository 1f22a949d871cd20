/*
 * Closes the HBGetPasswordApp screen on any tap, whatever view it is attached to.
 */
package com.cm.app.account;

import android.view.View;

/**
 * 取消OnClickListener
 * 
 */
final class GetPasswordCancelListener implements View.OnClickListener {

	final HBGetPasswordApp activity;

	GetPasswordCancelListener(HBGetPasswordApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
