/*
 * Process-wide registry of BackgroundTasks keyed by ID. The Handler from GetTaskHandler expects
 * msg.obj to be the exact Runnable of a registered task. It finds that task by reference and calls
 * OnTaskFinished, which forwards the Runnable to the task's own handlers. Entries stay until
 * CleanTasks, so status queries keep working after a task completes.
 */
package com.cm.app;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This dispatch background task call back when completed.
 */
public class BackgroundTaskManager {

	private static BackgroundTaskManager instance_ = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that first calls GetInstance;
	 * messages naming no registered Runnable are dropped.
	 */
	private Handler taskHandler_ = new Handler() {
		public void handleMessage(Message msg) {
			Runnable obj = (Runnable) msg.obj;
			BackgroundTask task = GetTaskByObj(obj);
			if (task != null) {
				task.OnTaskFinished();
			}
			super.handleMessage(msg);
		}
	};

	private HashMap<String, BackgroundTask> tasks_;

	public static BackgroundTaskManager GetInstance() {
		if (instance_ == null) {
			instance_ = new BackgroundTaskManager();
		}
		return instance_;
	}

	private BackgroundTaskManager() {
		tasks_ = new HashMap<String, BackgroundTask>();
	}

	public void CleanTasks() {
		tasks_.clear();
	}

	/**
	 * Stores the task, then starts it; reusing an ID replaces the entry, but a thread started
	 * earlier keeps running.
	 */
	public void RegTask(String id, Runnable task, Handler h_notify,
			int msgWhat_notify) {
		BackgroundTask bt = new BackgroundTask(id, task, h_notify,
				msgWhat_notify);
		tasks_.put(id, bt);
		bt.Execute();
	}

	public void RegTask(String id, BackgroundTask task) {
		tasks_.put(id, task);
	}

	public BackgroundTask GetTaskByID(String id) {
		BackgroundTask task = null;
		if (tasks_.containsKey(id)) {
			task = tasks_.get(id);
		}

		return task;
	}

	/**
	 * Compares by reference and returns the first match in HashMap order, or null.
	 */
	public BackgroundTask GetTaskByObj(Runnable obj) {
		BackgroundTask task = null;
		Iterator<String> iterator = tasks_.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			BackgroundTask tmpTask = tasks_.get(key);
			if (tmpTask.GetData() == obj) {
				task = tmpTask;
				break;
			}
		}
		return task;
	}

	/**
	 * False for unknown IDs as well as for tasks still running.
	 */
	public boolean IsTaskFinished(String id) {
		boolean result = false;
		BackgroundTask task = GetTaskByID(id);
		if (task != null) {
			result = task.IsTaskFinished();
		}
		return result;
	}

	public void ExecuteTask(String id) {
		BackgroundTask task = GetTaskByID(id);
		if (task != null) {
			task.Execute();
		}
	}

	public Handler GetTaskHandler() {
		return this.taskHandler_;
	}

	public void PrintStack() {
		Iterator<String> iterator = tasks_.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			BackgroundTask tmpTask = tasks_.get(key);
			System.out.printf("%s -- status -> %s%n", key, String.valueOf(tmpTask.IsTaskFinished()));
		}
	}
}
