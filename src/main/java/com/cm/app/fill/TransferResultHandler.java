package com.cm.app.fill;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.AccountResponser;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

/**
 * Refresh UI according to received data.
 * 
 *
 */
final class TransferResultHandler extends Handler {

	/**
	 *Parent activity instance.
	 */
	final HBSendTransMessageApp activity;

	/**
	 * @param hBSendTransMessageApp parent activity instance.
	 */
	TransferResultHandler(final HBSendTransMessageApp hBSendTransMessageApp) {
		activity = hBSendTransMessageApp;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		// The confirm dialog reports back with what 101 to this handler, which then closes the
		// screen.
		case 100:
			// 提交成功后信息提示
			DialogFactory.showConfirmDialog(
					activity.activity,
					activity.handler,
					activity.getString(R.string.dialog_title),
					((AccountResponser) msg.obj)
					.getDescription(),
					activity.getString(R.string.dialog_ok),
					null, 101,
					0);
			break;
		case 101:
			// 关闭当前界面
			activity.finish();
			break;
		default:
			DialogFactory.showConfirmDialog(
					activity.activity, null,
					activity.getString(R.string.dialog_title), ((AccountResponser) msg.obj)
					.getDescription(),
					activity.getString(R.string.dialog_ok), null,
					0, 0);
			break;
		}
		// Runs after every reply so the loading dialog never outlives the request; a bad token on
		// a closed window is tolerated.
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
	}
}
