package com.cm.app.util;

import android.app.Activity;
import android.os.Handler;

import alipay.AlipayClient;

/**
 * 把订单交给支付宝客户端支付, 支付结果以 what=1 的消息发给结果Handler,
 * obj 为 "resultStatus={状态码};memo={说明};result={结果}".
 */
public final class AlipayPayer {

	/**
	 * @return 支付已发起时返回true
	 */
	public boolean pay(final String orderInfo, final Handler resultHandler, Activity activity) {
		if (orderInfo == null || resultHandler == null) {
			return false;
		}
		new Thread() {
			@Override
			public void run() {
				String result = AlipayClient.pay(orderInfo);
				resultHandler.sendMessage(resultHandler.obtainMessage(1, result));
			}
		}.start();
		return true;
	}
}
