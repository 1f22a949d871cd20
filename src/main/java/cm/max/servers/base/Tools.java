package cm.max.servers.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.util.Base64;

/**
 * 协议参数编码工具：escape 做 UTF-8 百分号编码，k 与 encodeParam 再把结果编成只含 URL 安全字符的串
 */
public class Tools {

	/** UTF-8 百分号编码，空格编为 %20，null 按空串处理 */
	public static String escape(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/** 账号与参数编码：UTF-8 字节的十六进制串 */
	public static String k(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : str.getBytes()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 请求参数编码：URL 安全、无填充的 Base64 */
	public static String encodeParam(String str) {
		if (str == null) {
			return "";
		}
		return Base64.encodeToString(str.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
