/*
 * Handles the fill list title bar: the left button closes the screen. The right button starts
 * QueryBalance on a new thread with the value from HBSystemUtil.simImsi and shows a loading dialog
 * stored in loadingDialog, the field FillListHandler dismisses.
 */
package com.cm.app.fill;

import android.view.View;

import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

/**
 * 充值列表按钮点击
 * 
 * @classDesc: 功能描述:(充值列表按钮点击)
 */
final class FillListClickListener implements android.view.View.OnClickListener {

	FillListClickListener(HBFillListApp hbfilllistapp) {
		activity = hbfilllistapp;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left: // 返回按钮
			activity.finish();
			break;

		case R.id.btn_right:
				QueryBalance queryBalance = new QueryBalance(activity.context,
						activity.chargeHandler, HBSystemUtil
								.simImsi(activity.context));
				new Thread(queryBalance).start();
				activity.loadingDialog = DialogFactory.showLoadingDialog(
						activity.context, false, "正在处理...", true, true);
			break;
		}
	}

	final HBFillListApp activity;
}
