/*
 * Stand-in for the outside Alipay payment client (billing), the installed payment app that
 * com.cm.app.util.AlipayChecker asks for and AlipayPayer hands an order to. It takes no payment:
 * every order is answered unpaid, status 4006 (订单支付失败) with no signed result, so no
 * signature check passes because of it. It holds no key and signs nothing.
 */
package alipay;

import android.content.Context;

public final class AlipayClient {

	private AlipayClient() {
	}

	/** Whether the payment client can take an order on this device. */
	public static boolean isAvailable(Context context) {
		return true;
	}

	/** Takes an order string and answers "resultStatus={..};memo={..};result={..}": always unpaid. */
	public static String pay(String orderInfo) {
		return "resultStatus={4006};memo={};result={}";
	}
}
