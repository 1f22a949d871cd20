/*
 * Static wrapper over android.util.Log that writes everything under one fixed tag, optionally
 * prefixed by a caller tag and "->". It drops all output until ShowLog(true) is called. Save dumps
 * the logcat buffer into a file on external storage.
 */
package com.cm.app;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class HBLog {
	/**
	 * Global switch shared by every overload; off by default.
	 */
	private static boolean showLog = false;

	private static final String TAG = "CallMaster";
	private static final String FILE_NAME = "CallMaster.log";

	public static void ShowLog(boolean isShow) {
		showLog = isShow;
	}

	/**
	 * Example: i("Net", "ok") logs "Net->ok" at info level.
	 */
	public static void i(String logTag, String fmt) {
		if (showLog)
			Log.i(TAG, logTag + "->" + fmt);
	}

	public static void i(String fmt) {
		if (showLog)
			Log.i(TAG, fmt);
	}

	public static void d(String logTag, String fmt) {
		if (showLog)
			Log.d(TAG, logTag + "->" + fmt);
	}

	public static void d(String fmt) {
		if (showLog)
			Log.d(TAG, fmt);
	}

	public static void w(String logTag, String fmt) {
		if (showLog)
			Log.w(TAG, logTag + "->" + fmt);
	}

	public static void w(String logTag, String fmt, Throwable t) {
		if (showLog)
			Log.w(TAG, logTag + "->" + fmt, t);
	}

	public static void w(String fmt) {
		if (showLog)
			Log.w(TAG, fmt);
	}

	public static void w(String fmt, Throwable t) {
		if (showLog)
			Log.w(TAG, fmt, t);
	}

	public static void e(String logTag, String fmt) {
		if (showLog)
			Log.e(TAG, logTag + "->" + fmt);
	}

	public static void e(String logTag, String fmt, Throwable t) {
		if (showLog)
			Log.e(TAG, logTag + "->" + fmt, t);
	}

	public static void e(String fmt) {
		if (showLog)
			Log.e(TAG, fmt);
	}

	public static void e(String fmt, Throwable t) {
		if (showLog)
			Log.e(TAG, fmt, t);
	}

	public static void v(String logTag, String fmt) {
		if (showLog)
			Log.v(TAG, logTag + "->" + fmt);
	}

	public static void v(String fmt) {
		if (showLog)
			Log.v(TAG, fmt);
	}

	/**
	 * 保存log到指定文件file
	 */
	public static void Save() {
		try {
			File filename = new File(Environment.getExternalStorageDirectory(),
					FILE_NAME);
			// createNewFile does nothing if the file already exists.
			filename.createNewFile();
			String cmd = "logcat -d -f " + filename.getAbsolutePath();
			// exec returns without waiting for logcat -d to finish dumping, so the file may still
			// be growing when Save returns; an IOException is only printed.
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
