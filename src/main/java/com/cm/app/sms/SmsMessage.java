package com.cm.app.sms;

import java.io.Serializable;

/**
 * 短信消息
 */
public final class SmsMessage implements Serializable {

	/**
	 * ID
	 */
	public String id = "";
	/**
	 * 短信号码
	 */
	public String address = "";
	/**
	 * 短信时间
	 */
	public String date = "";
	/**
	 * 短信内容
	 */
	public String body = "";

}
