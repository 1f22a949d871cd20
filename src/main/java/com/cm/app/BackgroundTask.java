/*
 * Wraps a Runnable with an ID and a list of Handlers. Execute runs the Runnable on a new thread.
 * OnTaskFinished marks the task done and sends each Handler a message whose what is the code given
 * to the constructor and whose obj is the Runnable itself.
 */
package com.cm.app;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class BackgroundTask {
	private String taskID_;
	private Runnable runnableTask_;
	private ArrayList<Handler> uiHandlers_;
	private int msgWhat_;
	private boolean isFinished_ = false;

	public BackgroundTask(String id, Runnable task, Handler h, int mwhat) {
		taskID_ = id;
		runnableTask_ = task;

		// Msg.what will use value "msgWhat_"
		msgWhat_ = mwhat;
		uiHandlers_ = new ArrayList<Handler>();
		if (h != null) {
			uiHandlers_.add(h); // Default notify handler
		}
	}

	public void AttachHandler(Handler h) {
		if (h != null) {
			uiHandlers_.add(h);
		}
	}

	/**
	 * Each call starts another thread on the same Runnable.
	 */
	public void Execute() {
		new Thread(runnableTask_).start();
	}

	public Runnable GetData() {
		return runnableTask_;
	}

	public void NotifyHandlers() {
		for (int i = 0; i < uiHandlers_.size(); i++) {
			Handler h = uiHandlers_.get(i);
			Message msg = h.obtainMessage();
			msg.what = msgWhat_;
			msg.obj = this.runnableTask_;
			h.sendMessage(msg);
		}
	}

	public void OnTaskFinished() {
		isFinished_ = true;
		NotifyHandlers();
	}

	public boolean IsTaskFinished() {
		return isFinished_;
	}
}
