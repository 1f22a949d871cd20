/*
 * Drives the two-step password recovery on the UI thread. A 4125 reply with arg1 0 shows a confirm
 * dialog, kept in activity.dialog, whose buttons post 101 or 102 back to this handler. 101 starts
 * the second request with code 4126, and the 4126 reply shows its result text. Any other 4125
 * reply only shows the reason.
 */
package com.cm.app.account;

import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.GetPassword;

import com.cm.app.util.DialogFactory;

final class GetPasswordResultHandler extends Handler {

	final HBGetPasswordApp activity;

	GetPasswordResultHandler(HBGetPasswordApp activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		// Every message first dismisses the current loading dialog, so that case 101 can store a
		// new one.
		if (null != activity.loader) {
			activity.loader.dismiss();
		}
		switch (msg.what) {
		case 101:
			activity.dialog.dismiss();
			GetPassword fp = new GetPassword(activity.getApplicationContext(), activity.handler, 4126, HBSystemInfo.getSimImsi(activity),
					activity.recommendEdit.getText().toString());
			new Thread(fp).start();
			activity.loader = DialogFactory.showLoadingDialog(activity.appContext, false, "正在处理,请稍候...", true, true);
			break;

		case 102:
			activity.dialog.dismiss();
			break;

		case 4125:
			GetPassword fps = (GetPassword) msg.obj;
			if (msg.arg1 == 0) {
				activity.dialog = DialogFactory.showConfirmDialog(activity.appContext, this, "找回密码", fps.GetFailReason(), null, null, 101, 102);
			} else {
				DialogFactory.showConfirmDialog(activity.appContext, null, "找回密码", fps.GetFailReason(), null, null, 0, -1);
			}
			break;
		case 4126: //用户找回密码的第二步
			activity.dialog.dismiss();
			fps = (GetPassword) msg.obj;
			DialogFactory.showConfirmDialog(activity.appContext, null, "找回密码", fps.GetFailReason(), null, null, 0, -1);
			break;
		}
	}
}
