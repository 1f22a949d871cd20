package com.cm.app.sms;

/**
 * 本机接收号帮助类
 * 
 */
public final class SelfNumberHelper {

	/**
	 * 短信注册回执的发送号码
	 */
	public static String selfNumberLabel = "本机号码是";

	/**
	 * 是否为短信注册的回执短信
	 * 
	 * @param sms
	 *            短信
	 * @return 发送号码相符为true，否则为false
	 */
	public final static boolean isSelfNumberMessage(SmsMessage sms) {
		// Exact, case-sensitive match; SmsMessageHandler replaces the label with the server's exit
		// number.
		return sms.address.equals(selfNumberLabel);
	}

}
