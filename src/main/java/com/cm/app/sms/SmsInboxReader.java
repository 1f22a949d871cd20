/*
 * Reads the whole SMS inbox through the content resolver and keeps only the newest message dated
 * after lastTime. That message is posted on the handler as an SmsDispatchTask for the listener.
 * setListener moves lastTime to the current time, so only messages that arrive later count. Each
 * dispatch moves lastTime again, so the same message is not reported twice. After reset() the
 * handler and listener are gone and nothing is dispatched.
 */
package com.cm.app.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 读取短信收件箱
 * 
 */
public final class SmsInboxReader {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 接收消息的handler
	 */
	private Handler handler;
	ResultCallback listener;

	/**
	 * 短信收件箱最近短信时间
	 */
	long lastTime = 0;

	/**
	 * 创建收件箱读取者
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            消息处理器
	 */
	public SmsInboxReader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 分发新的短信（如果是最新的）
	 */
	private void dispatchLatest(Map smses) {
		if (smses.size() == 0) {
			return;
		}
		// 表示最新消息
		long maxnow = lastTime;
		SmsMessage maxsmsmessage = null;

		Iterator iterator = smses.keySet().iterator();
		while (iterator.hasNext()) {

			SmsMessage nextSmsmessage = (SmsMessage) smses.get(iterator.next());
			// The date string is parsed as milliseconds, the same unit as lastTime. A non-numeric
			// value throws NumberFormatException.
			long nextSmsmessagelong = Long.valueOf(nextSmsmessage.date);
			if (nextSmsmessagelong > maxnow) {
				maxsmsmessage = nextSmsmessage;
				maxnow = nextSmsmessagelong;
			}

		}
		smses.clear();
		if (maxsmsmessage != null && handler != null) {
			handler.post(new SmsDispatchTask(this, maxsmsmessage));
		}

	}

	/**
	 * 重置读取者状态
	 */
	public final void reset() {
		handler = null;
		listener = null;
		lastTime = 0;
	}

	/**
	 * 设置回调监听者
	 */
	public final void setListener(ResultCallback listener) {
		this.listener = listener;
		// 从此以后的完整短信才算作是结果
		this.lastTime = System.currentTimeMillis();
	}

	/**
	 * 做一次短信分发
	 */
	public final void dispatch(SmsMessage message) {
		if (message != null && handler != null) {
			handler.post(new SmsDispatchTask(this, message));
		}
	}

	/**
	 * 短信收件箱读取
	 */
	public final void readInbox() {
		// 读取收件箱中的全部短信
		Cursor cursor = context.getContentResolver().query(
				Uri.parse("content://sms/inbox"), null, null, null, null);
		if (cursor != null) {
			Map smses = new HashMap();
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				String address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
				String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
				String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
				SmsMessage smsMessage = new SmsMessage();
				smsMessage.id = id;
				smsMessage.address = address;
				smsMessage.date = date;
				smsMessage.body = body;
				// Keyed by _id, so a repeated id keeps only the last row read.
				smses.put(id, smsMessage);
			}
			cursor.close();
			dispatchLatest(smses);
		}
	}
}
