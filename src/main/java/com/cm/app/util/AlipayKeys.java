package com.cm.app.util;

/**
 * 支付宝相关密钥.
 */
public final class AlipayKeys {

	/**
	 * 支付宝公钥(Base64编码的X.509), 由服务器在支付宝订单应答中下发, 用于校验支付结果的签名.
	 */
	public static String rsaAlipay;

	private AlipayKeys() {
	}
}
