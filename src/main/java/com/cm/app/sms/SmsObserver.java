/*
 * ContentObserver that, on every change notification, wakes a thread waiting on the owner's
 * pollThread monitor.
 */
package com.cm.app.sms;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 短信发送结果监听者，由Android通过数据库的变更所推动的内容变更通知。
 * 一旦接收到通知，则意味着短信发送已经产生了结果
 */
final class SmsObserver extends ContentObserver {

	final SmsObserverManager owner;

	/**
	 * 表示短信发送结果监听者
	 */
	public SmsObserver(SmsObserverManager observerManager, Handler handler) {
		super(handler);
		owner = observerManager;
	}

	/**
	 * 唤醒定时处理线程
	 */
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// notify must hold pollThread's monitor, otherwise it throws IllegalMonitorStateException.
		synchronized (owner.pollThread) {
			owner.pollThread.notify();
		}
	}

}
