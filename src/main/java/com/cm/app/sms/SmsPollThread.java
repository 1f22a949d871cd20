package com.cm.app.sms;

/**
 * 读取收件箱的轮询线程：每隔一段时间或被SmsObserver唤醒时读一次，直到管理器要求停止.
 */
final class SmsPollThread extends Thread {

	/** 没有短信变化时的轮询间隔 */
	private static final long POLL_INTERVAL = 5000L;

	final SmsObserverManager owner;

	SmsPollThread(SmsObserverManager observerManager) {
		owner = observerManager;
	}

	@Override
	public final void run() {
		while (!owner.stopRequested) {
			try {
				synchronized (this) {
					wait(POLL_INTERVAL);
				}
			} catch (InterruptedException e) {
				return;
			}
			if (!owner.stopRequested) {
				owner.worker.readInbox();
			}
		}
	}
}
