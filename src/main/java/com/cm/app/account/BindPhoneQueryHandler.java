/*
 * On message 4127 it closes activity.loader if that dialog is still showing, then opens
 * HBQueryBalance. Other codes are ignored.
 */
package com.cm.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;

final class BindPhoneQueryHandler extends Handler {

	final BindPhoneApp activity;

	BindPhoneQueryHandler(BindPhoneApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 4127:

			AppDialog dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					// Dismissing a dialog whose window is gone throws BadTokenException; catching
					// it lets the navigation still happen.
					try {
						dialog.dismiss();
					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}

				}
			}
			ActivityNavigator.switchActivity(activity, HBQueryBalance.class, null);
			break;

		}
	}
}
