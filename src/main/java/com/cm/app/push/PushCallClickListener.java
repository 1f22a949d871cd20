package com.cm.app.push;

import android.view.View;

import com.cm.app.call.CallUtil;

/**
 * Calls the friend a friend-hint push message is about, then closes the message.
 */
final class PushCallClickListener implements View.OnClickListener {
	final MaxPushDialog dialog;

	PushCallClickListener(MaxPushDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		CallUtil.startSmartCall(dialog, dialog.from, 0);
		dialog.finish();
	}
}
