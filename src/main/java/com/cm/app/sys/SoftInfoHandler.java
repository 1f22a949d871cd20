/*
 * Handles message 4096, which carries a QueryServerInfo from the background query. It dismisses
 * the loading dialog if one is showing. On success it caches the info in the app and runs
 * checkNewVersion; otherwise it shows the error description in a toast.
 */
package com.cm.app.sys;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.QueryServerInfo;

import com.cm.app.dail.MyToast;

final class SoftInfoHandler extends Handler {
	final HBSoftInfoActivity activity;

	SoftInfoHandler(HBSoftInfoActivity a1) {
		this.activity = a1;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4096: {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				WindowManager.BadTokenException badtokenexception;
				// Dismissing can throw BadTokenException when the window is gone; it is printed
				// and the handler carries on.
				try {
					activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					badtokenexception = e;
					badtokenexception.printStackTrace();

				}
			}
			// message.obj must be a QueryServerInfo.
			QueryServerInfo qsi = (QueryServerInfo) message.obj;
			if (qsi.isOperationSuccess()) {
				activity.app.setQueryServerInfo(qsi);
				HBSoftInfoActivity.checkNewVersion(activity);
			} else {
				String des = qsi.GetErrorDescription(qsi.GetLastError());
				new MyToast(activity, des);
			}
			break;
		}
		default:
			break;
		}
	}
}
