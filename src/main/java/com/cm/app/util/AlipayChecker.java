package com.cm.app.util;

import android.app.Activity;

import alipay.AlipayClient;

/**
 * 检查支付宝客户端能否受理支付.
 */
public final class AlipayChecker {

	private final Activity activity;

	public AlipayChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return 支付宝客户端可用时返回true
	 */
	public boolean check() {
		return AlipayClient.isAvailable(activity);
	}
}
