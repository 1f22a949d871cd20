package com.cm.app.sms;

/**
 * 带时间戳的短信内容
 * 
 */
public final class SmsTimedText {

	/**
	 * 记录该短信发送到手机的时间
	 */
	public long timestamp;
	/**
	 * 内容
	 */
	public String content;

	/**
	 * 创建一个带时间戳的短信快照
	 * 
	 * @param timestamp
	 *            时间戳
	 * @param content
	 *            内容
	 */
	public SmsTimedText(long timestamp, String content) {
		// Stores the values as given; timestamp units are the caller's choice.
		this.timestamp = timestamp;
		this.content = content;
	}

}
