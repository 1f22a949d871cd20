/*
 * Checks the transfer form and posts it. The card number, then the amount, then the amount's
 * length, then the selected bank are checked in turn, and the first failure stops with a toast.
 */
package com.cm.app.fill;

import android.view.View;

import cm.max.netlaunch.RequestLauncher;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

/**
 * The submit Listener.
 * 
 * 
 */
final class TransferSubmitListener implements View.OnClickListener {

	/**
	 * Parent activity instance.
	 */
	final HBSendTransMessageApp activity;

	 TransferSubmitListener(final HBSendTransMessageApp hBSendTransMessageApp) {
		activity = hBSendTransMessageApp;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		 case R.id.btn_left:
			activity.finish();
			break;
		case R.id.btn_right_txt:
			// 检查输入
			if ("".equals(activity.cardNumberEdit.getText().toString())) {
				new MyToast(activity.activity, "您需要充值的拨号大师账号为空，请输入账号。");
				return;
			}
			if ("".equals(activity.moneyEdit.getText().toString())) {
				new MyToast(activity.activity, "请输入您需要转账的金额。");
				return;
			}
			// The check counts characters, so "9999" passes and "12345" is rejected.
			if (activity.moneyEdit.getText().toString().length() > 4) {
				new MyToast(activity.activity, "金额不能超过4位，请重新输入。");
				return;
			}
			if ("".equals(activity.selectedBankCode)) {
				new MyToast(activity.activity, "您还没有选择转入的银行，请选择转账的银行。");
				return;
			}
			
			// The loading dialog is stored so TransferResultHandler can dismiss it.
			activity.appUtil = DialogFactory.showLoadingDialog(
					activity, false,
					activity.getResources().getString(R.string.progress_dialog_message), true, true);
			
			RequestLauncher launcher = new RequestLauncher(activity.handler, activity.activity, 100);
			// The parameter is bank code, card number and amount, comma-separated, for example
			// "B1,888,50".
			StringBuffer param = new StringBuffer().append(
					activity.selectedBankCode).append(",").append(
					activity.cardNumberEdit.getText().toString()).append(",")
					.append(activity.moneyEdit.getText().toString());
			launcher.sendPost("0011", null,
					param.toString(), "");
			break;
		default:
			break;
		}
	}

}
