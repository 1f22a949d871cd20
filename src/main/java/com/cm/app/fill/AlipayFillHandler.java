/*
 * Takes the result of a fill request, closes the shared loading dialog, then starts payment with
 * the first returned order, shows the failure reason, or offers a retry dialog when the HTTP call
 * failed. The retry and cancel buttons get listeners built with this handler, through which they
 * reach the activity's fields.
 */
package com.cm.app.fill;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.AlipayFill;
import cm.max.webinterface.bean.AlipayOrderInfo;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.AlipayKeys;
import com.cm.app.util.AppDialog;

import java.util.ArrayList;

/**
 * 查询支付宝词条信息消息处理
 * 
 * @classDesc: 功能描述:(查询支付宝词条信息消息处理)
 */
final class AlipayFillHandler extends Handler {

	AlipayFillHandler(HBAlipayApp hbalipayapp) {
		app = hbalipayapp;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only this message code is handled; any other code does nothing beyond the superclass
		// call.
		if (msg.what == 0x1060) {
			AlipayFill handler = (AlipayFill) msg.obj;

			// 取消Dialog显示
			AppDialog loadingDialog = app.dialog;
			if (loadingDialog != null && loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			if (handler.isHttpSuccess()) {
				ArrayList<AlipayOrderInfo> alipayOrderInfos = handler.alipayOrderInfos;
				if (alipayOrderInfos != null && alipayOrderInfos.size() != 0) {
					// 向服务器返回的包信息进行处理
					HBAlipayApp.pay(app, alipayOrderInfos.get(0));

					// The key is stored only when non-empty, so an empty value never overwrites an
					// earlier one.
					if (alipayOrderInfos.get(0).rsa_alipay != null
							&& !"".equals(alipayOrderInfos.get(0).rsa_alipay)) {
						// 客户端保存从服务器端获得的支付宝RSA密钥
						AlipayKeys.rsaAlipay = alipayOrderInfos.get(0).rsa_alipay;
					}

				} else {
					new MyToast(app, handler.GetFailReason());
				}
			} else {
				// 弹出提示框
				new AlertDialog.Builder(
						app)
						.setTitle("连接服务器失败")
						.setPositiveButton(R.string.login_retry,
								new RetryConfirmListener(this))
						.setNegativeButton(R.string.login_dialog_cancel,
								new RetryCancelListener(this)).show();
			}
		}
	}

	final HBAlipayApp app;
}
