package com.cm.app.sms;

import java.util.ArrayList;

/**
 * 单线程任务队列
 * 
 */
public final class TaskQueue {

	final ArrayList queue;
	/**
	 * 线程
	 */
	Thread worker;

	/**
	 * 队列 初始化 创建启动线程对象
	 */
	public TaskQueue() {
		queue = new ArrayList();
		// 创建工作处理
		worker = new Thread(new TaskQueueWorker(this));
		// 启动线程
		worker.start();
	}

	/**
	 * 将任务执行入对列
	 * 
	 * @param task
	 *            执行任务
	 */
	public final void enqueue(Runnable task) {
		// notify must run inside the queue lock the worker waits on; tasks run in FIFO order.
		synchronized (queue) {
			queue.add(task);
			queue.notify();
		}
	}
}
