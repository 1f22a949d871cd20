package com.cm.app.util;

import android.content.Context;

import com.cm.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取加载对话框中随机显示的小贴士.
 */
public final class TipsLoader {

	public static List<String> loadTips(Context context) {
		return new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.tips)));
	}
}
