/*
 * Handles the password screen's replies on the UI thread. Code 100 saves the new password locally
 * and shows the server description in a confirm dialog that posts 101, which closes the screen.
 * Codes 4125, 102, 103 and 4126 form the recovery flow: a 4125 reply with arg1 0 shows a confirm
 * dialog. Its buttons post 102, which starts the second GetPassword request with code 4126, or
 * 103, which just closes it. Every branch except 101 closes activity.loader if it is showing,
 * catching BadTokenException. Unknown codes show an AccountResponser description.
 */
package com.cm.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.db.conf.HBSystemInfo;
import cm.max.services.response.AccountResponser;
import cm.max.webinterface.GetPassword;

import com.cm.app.R;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

final class UpdatePwdResultHandler extends Handler {

	final HBAccUpdatePwdApp activity;

	UpdatePwdResultHandler(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		AppDialog dialog;

		switch (msg.what) {
		case 100: //password changed
			// The saved password is read from the edit box when the reply is handled, not from the
			// request that was sent.
			HBSystemInfo.setPassWord(activity.getApplicationContext(), activity.newPwdEdit.getText().toString());
			DialogFactory.showConfirmDialog(activity.activity, activity.handler, activity.getString(R.string.dialog_title), ((AccountResponser) msg.obj).getDescription(), activity.getString(R.string.dialog_ok),
					null, 101, -1);
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		case 101:
			activity.finish();
			break;
		case 4125:
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {

					try {
						dialog.dismiss();

					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			GetPassword fps = (GetPassword) msg.obj;
			if (msg.arg1 == 0) {
				// The confirm dialog replaces the loading dialog in activity.loader so that case
				// 102 or 103 can close it.
				activity.loader = DialogFactory.showConfirmDialog(activity.activity, this, "找回密码", fps.GetFailReason(), null, null, 102, 103);
			} else {

				DialogFactory.showConfirmDialog(activity.activity, null, "找回密码", fps.GetFailReason(), null, null, 0, -1);
			}
			break;
		case 102:
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}

			// The second step reuses the stored phone and SIM IMSI, and its reply comes back as
			// 4126.
			GetPassword fp = new GetPassword(activity.getApplicationContext(), activity.handler, 4126, HBSystemInfo.getSimImsi(activity.activity),
					HBSystemInfo.getUserPhone(activity.activity));
			new Thread(fp).start();
			activity.loader = DialogFactory.showLoadingDialog(activity.activity, false, "正在处理,请稍候...", true, true);

			break;
		case 103:
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {

					try {
						dialog.dismiss();

					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			break;
		case 4126: //用户找回密码的第二步
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {

					try {
						dialog.dismiss();

					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			fps = (GetPassword) msg.obj;
			DialogFactory.showConfirmDialog(activity.activity, null, "找回密码", fps.GetFailReason(), null, null, 0, -1);
			break;
		default:
			// Any other code is treated as carrying an AccountResponser; a msg.obj of another type
			// throws ClassCastException.
			DialogFactory.showConfirmDialog(activity.activity, null, activity.getString(R.string.dialog_title), ((AccountResponser) msg.obj).getDescription(), null, null, -1, -2);

			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			if (!Thread.currentThread().isInterrupted()) {
				Thread.currentThread().interrupt();
			}
			break;
		}
		super.handleMessage(msg);
	}
}
