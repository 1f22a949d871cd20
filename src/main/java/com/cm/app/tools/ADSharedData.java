package com.cm.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cm.max.services.response.bean.PluginInfo;

import java.util.List;

/**
 * 保存服务器下发的插件开关，插件类型为键，开关为值.
 */
public final class ADSharedData {
	private SharedPreferences prefs;

	public ADSharedData(Context context) {
		prefs = context.getSharedPreferences("ad_shared_data", Context.MODE_PRIVATE);
	}

	public void writeData(List<PluginInfo> plugins) {
		if (plugins == null) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		for (PluginInfo plugin : plugins) {
			if (plugin.type_ != null) {
				editor.putString(plugin.type_, plugin.switch_);
			}
		}
		editor.commit();
	}
}
