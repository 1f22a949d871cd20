/*
 * Click handler on the daily sign-in screen. Once login is confirmed, it runs a QueryBalance on a
 * new thread with the activity's handler and shows a loading dialog.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.db.util.HBSystemUtil;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryBalance;

import com.cm.app.util.DialogFactory;

final class BalanceClickListener implements OnClickListener {
	final HBEveryDaySignActivity  activity;
	BalanceClickListener(HBEveryDaySignActivity  activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		
		if(MaxApplication.getInstance().checkLogin(activity)){
		
		QueryBalance qb = new QueryBalance(activity.getApplicationContext(),
				activity.handler, HBSystemUtil
						.simImsi(activity.getApplicationContext()));
		Thread th = new Thread(qb);
		th.start();

		// The dialog is kept on the activity so that SignResultHandler can dismiss it when message
		// 4127 arrives.
		activity.progressDialog = DialogFactory
				.showLoadingDialog(activity, false,
						"正在处理...", true, true);
		}
	}
}
