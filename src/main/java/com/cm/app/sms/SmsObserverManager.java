package com.cm.app.sms;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

/**
 * sms 观察者管理器.
 * 
 */
public final class SmsObserverManager {

	/**
	 * sms 监视者.
	 */
	private SmsObserver observer;

	/**
	 * 上下文.
	 */
	private Context context;

	/** Sms工作者. */
	public SmsInboxReader worker;

	/** 接收器. */
	private Handler handler;

	/** 轮询检测器. */
	SmsPollThread pollThread;

	/** 线程等待标志. */
	boolean stopRequested;

	public SmsObserverManager(Handler handler, Context context) {
		super();
		this.handler = handler;
		this.context = context;
		this.worker = new SmsInboxReader(context, this.handler);

		// 初始化观察者
		this.observer = new SmsObserver(this, handler);

		this.stopRequested = false;
		this.pollThread = new SmsPollThread(this);
		this.pollThread.start();
		// 注册监听消息数据库
		this.context.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, observer);
	}

	/**
	 * 设置启动标志.
	 */
	public void wakeUp() {
		this.stopRequested = true;

		// notify has to be called while holding the pollThread monitor, or Java throws
		// IllegalMonitorStateException. It wakes one thread waiting on that object.
		synchronized (this.pollThread) {
			this.pollThread.notify();
		}
	}

	/**
	 * unregister.
	 */
	public void unregister() {
		// The content resolver keeps the observer registered until this call removes it.
		this.context.getContentResolver().unregisterContentObserver(observer);
		this.worker.reset();

	}
}
