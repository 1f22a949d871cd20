/*
 * Closes the HBAccUpdatePwdApp screen on any tap, whatever view it is attached to.
 */
package com.cm.app.account;

import android.view.View;

/**
 * 取消OnClickListener
 * 
 */
final class UpdatePwdCancelListener implements View.OnClickListener {

	final HBAccUpdatePwdApp activity;

	UpdatePwdCancelListener(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
