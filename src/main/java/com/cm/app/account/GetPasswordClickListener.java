/*
 * Starts the first password-recovery request for the number typed in recommendEdit. GetPassword
 * runs on a new thread, is given the SIM IMSI, and replies to activity.handler with code 4125. The
 * loading dialog is stored in activity.loader.
 */
package com.cm.app.account;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.GetPassword;

import com.cm.app.util.DialogFactory;

final class GetPasswordClickListener implements View.OnClickListener {

	final HBGetPasswordApp activity;

	GetPasswordClickListener(HBGetPasswordApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		// An empty number shows a prompt dialog and sends no request.
		if ((null == activity.recommendEdit.getText().toString()) || activity.recommendEdit.getText().toString().equals("")) {
			DialogFactory.showConfirmDialog(activity.appContext, null, null, "请输入您的手机号码！", null, null, -1, -2);
		} else {
			GetPassword fp = new GetPassword(activity.getApplicationContext(), activity.handler, 4125, HBSystemInfo.getSimImsi(activity),
					activity.recommendEdit.getText().toString());
			new Thread(fp).start();
			activity.loader = DialogFactory.showLoadingDialog(activity.appContext, false, "正在处理,请稍候...", true, true);
		}
	}
}
