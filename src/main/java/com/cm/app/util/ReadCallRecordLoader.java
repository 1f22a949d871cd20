package com.cm.app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取拨号界面已读过的通话记录，保存在SharedPreferences "read_call_records"中.
 */
public final class ReadCallRecordLoader {

	public static Map load(Context context) {
		return new HashMap(context.getSharedPreferences("read_call_records", Context.MODE_PRIVATE).getAll());
	}
}
