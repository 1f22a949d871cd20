package com.cm.app.sms;

/**
 * ResultCallback.
 * 
 */
public interface ResultCallback {
	/**
	 * onResult.
	 * 
	 * @param message smsMessage
	 */
	void onResult(SmsMessage message);
}
