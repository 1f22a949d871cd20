package com.cm.app.sms;

/**
 * 任务队列工作线程
 * 
 */
final class TaskQueueWorker implements Runnable {

	final TaskQueue queue;

	/**
	 * 线程内部类 构造方法
	 */
	TaskQueueWorker(TaskQueue taskQueue) {
		this.queue = taskQueue;
	}

	/**
	 * 执行队列
	 */
	@Override
	public final void run() {
		while (true) {
			// 设置当前线程任务
			Runnable task = null;
			synchronized (queue.queue) {
				// if, not while: after any wakeup the size is rechecked and an empty queue just
				// loops.
				if (queue.queue.size() == 0) {
					try {
						SmsLog.debug("Task empty, wait.");
						// 如果执行队列没有时处于等待时
						queue.queue.wait();
					} catch (InterruptedException e) {
						// Do nothing, just to
						// wake up to see if there is a task.
					}
				}
				// 如果等待队列有任务等待时，则从队列头开始执行
				if (queue.queue.size() > 0) {
					task = (Runnable) (queue.queue.remove(0));
				}
			}
			// Runs outside the lock so enqueue is not blocked by a long task.
			if (task != null) {
				SmsLog.debug("Run task.");
				task.run();
				SmsLog.debug("Task end.");
			}
		}
	}

}
