/*
 * Thin wrappers that write debug, info and warning lines to Logcat under one fixed tag.
 */
package com.cm.app.sms;

import android.util.Log;

/**
 * 日志工具类.
 * 
 */
public final class SmsLog {

	private static String TAG = "DefaultLog";

	public static void debug(String msg) {
		Log.d(TAG, msg);

	}

	public static void info(String msg) {
		Log.i(TAG, msg);

	}

	public static void warn(String msg) {
		Log.w(TAG, msg);

	}
}
