/*
 * Runnable posted to a handler that passes one SMS to the reader's current listener and records
 * the delivery time in the reader.
 */
package com.cm.app.sms;

/**
 * 回调结果分发类
 * 
 */
final class SmsDispatchTask implements Runnable {
	private SmsMessage message;

	final SmsInboxReader reader;

	/**
	 * 创建短信分发任务
	 * 
	 * @param message
	 *            短信
	 */
	public SmsDispatchTask(SmsInboxReader reader, SmsMessage message) {
		this.reader = reader;
		this.message = message;
	}

	/**
	 * 短信回调结果 分发
	 */
	@Override
	public final void run() {
		// Skipped once reset() has cleared the listener.
		if (reader.listener != null) {
			reader.listener.onResult(message);
			// 表示回调
			reader.lastTime = System.currentTimeMillis();
		}
	}
}
