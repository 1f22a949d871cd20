/*
 * Runnable that asks the ContactEntryCache to load one entry for a number, then fires the entry's
 * callback on whatever thread runs it.
 */
package com.cm.app.sms;

import android.content.Context;

/**
 * 联系人短信载入工具,短信加载任务
 */
final class SmsLoadTask implements Runnable {

	final ContactEntryCache lookup;
	final ContactEntry item;
	final Context context;
	final String number;

	/**
	 * 创建一个异步提取联系人短信的工作线程
	 * 
	 * @param entry
	 *            联系人
	 * @param context
	 *            上下文
	 * @param number
	 *            号码
	 */
	SmsLoadTask(ContactEntryCache lookup, ContactEntry entry, Context context,
			String number) {
		this.lookup = lookup;
		this.item = entry;
		this.context = context;
		this.number = number;
	}

	/**
	 * 执行线程，开始载入短信，在载完毕后执行回调
	 */
	@Override
	public final void run() {
		// The callback is skipped when load returns false.
		if (lookup.load(item, context, number)) {
			item.notifyCallback();
		}
	}

}
