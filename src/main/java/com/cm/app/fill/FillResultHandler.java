/*
 * Handles the reply to a fill submission on the activity's handler. The message code picks a
 * confirm dialog with the response description, or closes the screen. Every path, including a
 * thrown exception, then dismisses the loading dialog that the submit listener left in appUtil.
 */
package com.cm.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.AccountResponser;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

final class FillResultHandler extends Handler {

	/**
	 *Parent activity instance.
	 */
	final HBHandOtherFillApp activity;

	/**
	 * @param hANDOtherFillApp parent activity instance.
	 */
	FillResultHandler(final HBHandOtherFillApp hANDOtherFillApp) {
		activity = hANDOtherFillApp;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
				// The activity's handler and code 101 are handed to the dialog; case 101 below
				// closes the screen.
				case 100:
					// 充值成功后提示信息
					DialogFactory.showConfirmDialog(
							activity.activity,
							activity.handler,
							activity.getResources().getString(R.string.dialog_title),
							((AccountResponser) msg.obj).getDescription(),
							activity.getString(R.string.dialog_ok),
							null,
							101,
							0);
					break;
				case 101:
					// 关闭当前界面
					activity.finish();
					break;
				// Any other code shows the description without a follow-up action, so the screen
				// stays open.
				default:
					DialogFactory.showConfirmDialog(
							activity.activity,
							null,
							activity.getResources().getString(R.string.dialog_title),
							((AccountResponser) msg.obj).getDescription(),
							activity.getString(R.string.dialog_ok),
							null,
							0,
							0);
					break;
				}
				if (null != activity.appUtil && activity.appUtil.isShowing()) {
					// BadTokenException is caught because the dialog's window may already be gone.
					try {
						activity.appUtil.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				if (!Thread.currentThread().isInterrupted()) {
					Thread.currentThread().interrupt();
				}
			} catch (Exception ex) {
				if (null != activity.appUtil && activity.appUtil.isShowing()) {
					try {
						activity.appUtil.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				if (!Thread.currentThread().isInterrupted()) {
					Thread.currentThread().interrupt();
				}
				ex.printStackTrace();
			}
	}
}
