package com.cm.app.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 用服务器下发的支付宝公钥(AlipayKeys.rsaAlipay)校验支付结果的签名.
 * 结果形如 "resultStatus={..};memo={..};result={a=\"..\"&b=\"..\"&sign_type=\"RSA\"&sign=\"..\"}",
 * 签名是除 sign 与 sign_type 外各项按原顺序以&相连后的 SHA1withRSA 签名.
 */
public final class AlipayResultChecker {

	/** 结果中没有可校验的签名内容 */
	public static final int RESULT_INVALID_PARAM = 0;
	/** 验签失败 */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	/** 验签成功 */
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String result;

	public AlipayResultChecker(String result) {
		this.result = result;
	}

	public int checkSign() {
		int start = result == null ? -1 : result.indexOf("result={");
		int end = result == null ? -1 : result.lastIndexOf('}');
		if (start < 0 || end < start + 8) {
			return RESULT_INVALID_PARAM;
		}
		StringBuilder content = new StringBuilder();
		String sign = null;
		for (String pair : result.substring(start + 8, end).split("&")) {
			if (pair.startsWith("sign=")) {
				sign = pair.substring(5).replace("\"", "");
			} else if (!pair.startsWith("sign_type=") && pair.length() > 0) {
				content.append(content.length() == 0 ? "" : "&").append(pair);
			}
		}
		if (sign == null || content.length() == 0) {
			return RESULT_INVALID_PARAM;
		}
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(
					AlipayKeys.rsaAlipay, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(content.toString().getBytes("UTF-8"));
			if (signature.verify(Base64.decode(sign, Base64.DEFAULT))) {
				return RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
