/*
 * Dispatches taps on transfer items by their tag string. Four query items record the tag in
 * selectedItem, show a loading dialog and send a query whose message code (100 to 103) tells
 * TransAccResultHandler how to show the answer. The notice item opens the message screen with the
 * money value and sends no request. A tag that matches no item does nothing.
 */
package com.cm.app.fill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.netlaunch.RequestLauncher;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

/**
 * The click listener for the transfer items, dispatched by the view tag.
 * 
 *
 */
final class TransAccClickListener implements View.OnClickListener {

	/**
	 *parent activity instance.
	 */
	final HBTransAccApp activity;

	/**
	 * 
	 * @param actvity the parent activity instance.
	 */
	TransAccClickListener(final HBTransAccApp actvity) {
		activity = actvity;
	}

	@Override
	public final void onClick(final View v) {
		// equals is called on the literal, so a view with a null tag just matches nothing.
		if ("转账账户信息".equals(v.getTag())) {
			// selectedItem is later read by the result handler as the next screen's title.
			activity.selectedItem = "转账账户信息";
			// 显示查询进度框
			activity.appUtil = DialogFactory.showLoadingDialog(
					activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			// 发送请求
			RequestLauncher launcher = new RequestLauncher(activity.handler, activity.activity, 100);
			// The stored account and password are joined with a comma as the credential argument.
			Context context = activity.getApplicationContext();
			launcher.sendQuery("0005",
					HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context),
					"17261");

		} else if ("发送转账通知".equals(v.getTag())) {
			// 转向转账通知界面
			activity.extras = new Bundle();
			// Money is passed as is, which may be null.
			activity.extras.putString("MONEY", activity.money);
			ActivityNavigator.switchActivity(activity.activity,
					HBSendTransMessageApp.class, activity.extras);

		} else if ("电话银行转账".equals(v.getTag())) {
			// 电话银行转账
			activity.selectedItem = "电话银行转账";
			// 显示查询进度框
			activity.appUtil = DialogFactory.showLoadingDialog(
					activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			// 发送请求
			RequestLauncher launcher = new RequestLauncher(activity.handler, activity.activity, 101);
			// Code 101 makes the result handler show help text instead of a bank list.
			Context context = activity.getApplicationContext();
			launcher.sendQuery("0005",
					HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context),
					"17259");
		} else if ("柜台/ATM转账".equals(v.getTag())) {
			// 显示帮助信息
			activity.selectedItem = "柜台/ATM转账";
			// 显示查询进度框
			activity.appUtil = DialogFactory.showLoadingDialog(
					activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			// 发送查询请求
			RequestLauncher launcher = new RequestLauncher(activity.handler, activity.activity, 102);
			// Code 102 also shows help text, titled by this item.
			Context context = activity.getApplicationContext();
			launcher.sendQuery("0005",
					HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context),
					"17260");
		} else if ("网上银行转账".equals(v.getTag())) {
			// 网上银行
			activity.selectedItem = "网上银行转账";
			// 显示查询进度框
			activity.appUtil = DialogFactory.showLoadingDialog(
					activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			// 发送查询请求
			RequestLauncher launcher = new RequestLauncher(activity.handler, activity.activity, 103);
			// Code 103 shows help text as well, under the online-banking title.
			Context context = activity.getApplicationContext();
			launcher.sendQuery("0005",
					HBSystemInfo.getAccount(context) + "," + HBSystemInfo.getPassWord(context),
					"17258");
		}
	}
}
