package com.cm.app.sms;

/**
 * 彩信字符集编号（IANA MIBenum）与Java字符集名称的对应.
 */
final class CharsetNames {

	/**
	 * 不认识的编号返回一个不存在的字符集名，调用者解码时得到UnsupportedEncodingException，改用其他字符集.
	 */
	static String nameForCode(int mib) {
		switch (mib) {
		case 3:
			return "us-ascii";
		case 4:
			return "iso-8859-1";
		case 106:
			return "utf-8";
		case 113:
			return "gbk";
		case 1000:
			return "iso-10646-ucs-2";
		case 1015:
			return "utf-16";
		case 2025:
			return "gb2312";
		case 2026:
			return "big5";
		default:
			return "x-mib-" + mib;
		}
	}
}
