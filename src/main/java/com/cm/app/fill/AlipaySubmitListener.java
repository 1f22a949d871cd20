/*
 * Starts a fill request from the payment screen: it reads the amount from the spinner and requires
 * a non-empty account. It then runs AlipayFill on a new thread reporting to the activity's
 * fillHandler, and stores the loading dialog in the activity's dialog field.
 */
package com.cm.app.fill;

import android.view.View;

import cm.max.webinterface.AlipayFill;

import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

/**
 * 支付宝提交点击监听类
 */
final class AlipaySubmitListener implements View.OnClickListener {

	AlipaySubmitListener(HBAlipayApp hbalipayapp) {
		app = hbalipayapp;
	}

	public final void onClick(View v) {
		// Strips the 元 unit, so "50元" becomes "50".
		app.chargeMoney = app.moneyAdapter.getItem(app.moneySpinner
				.getSelectedItemPosition()).toString().replace("元", "").trim();
		if (app.chargeMoney != null) {
			if (HBAlipayApp.getAccount(app, app.chargeSelf) == null
					|| "".equals(HBAlipayApp.getAccount(app,
							app.chargeSelf))) {
				new MyToast(app , "请输入要充值的账号");
			} else {
				new Thread(new AlipayFill(app.getApplicationContext(),
						app.fillHandler, HBAlipayApp.getAccount(app,
								app.chargeSelf), app.chargeMoney,
						app.chargeSelf)).start();
				// 显示进度框
				app.dialog = DialogFactory.showLoadingDialog(app, false,
						"正在获取数据...", true, true);
			}
		}
	}

	final HBAlipayApp app;
}
