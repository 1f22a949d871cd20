/*
 * Routes a row click by matching the title at its position against four fixed strings. Thanks,
 * help and about open their screens through ActivityNavigator with a bundle. Check update uses the
 * cached server info when present: it writes the info's plugin data to ADSharedData and runs
 * checkNewVersion. Otherwise, when the network is available, it shows a loading dialog and starts
 * a QueryServerInfo thread that reports back through the activity's handler.
 */
package com.cm.app.sys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.QueryServerInfo;

import com.cm.app.R;
import com.cm.app.account.HBThankUser;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ADSharedData;
import com.cm.app.tools.HBServiceItemsActivity;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.util.DialogFactory;

final class SoftInfoItemClickListener implements View.OnClickListener {
	final SoftInfoAdapter adapter;
	final int position;

	SoftInfoItemClickListener(SoftInfoAdapter a1, int pos) {
		this.adapter = a1;
		this.position = pos;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.activity.titles[position].equals("感谢名单")) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "感谢名单");
			ActivityNavigator.switchActivity(adapter.activity,
					HBThankUser.class, bundle);
		} else if (adapter.activity.titles[position].equals("检查更新")) {
			QueryServerInfo queryServerInfo = adapter.activity.app
					.getQueryServerInfo();
			if (queryServerInfo != null) {
				// 更新广告信息
				ADSharedData data = new ADSharedData(adapter.activity);
				data.writeData(queryServerInfo.getPlugins_());
				HBSoftInfoActivity.checkNewVersion(adapter.activity);
			} else if (adapter.activity.app.isNetworkAvailable(adapter.activity)) {
				adapter.activity.loadingDialog = DialogFactory.showLoadingDialog(adapter.activity, false, "正在处理,请稍候...",
						true, true);
				Context context = adapter.activity
						.getApplicationContext();
				// The handler is SoftInfoHandler, which dismisses this dialog and continues the
				// check.
				Handler handler = adapter.activity.handler;
				QueryServerInfo info = new QueryServerInfo(
						context, handler, HBSystemInfo.account, 2);
				new Thread(info).start();
			}
		} else if (adapter.activity.titles[position].equals("帮助说明")) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "帮助中心");
			ActivityNavigator.switchActivity(adapter.activity,
					HBHelpActivity.class, bundle);
		} else if (adapter.activity.titles[position].equals("关于")) {
			Bundle bundle = new Bundle();
			// soft_about needs at least four entries; entries 2 and 3 are joined under qq.
			String[] about = adapter.activity.getResources()
					.getStringArray(R.array.soft_about);
			bundle.putString("key", about[0]);
			bundle.putString("title", about[1]);
			bundle.putString("qq", about[2] + about[3]);
			ActivityNavigator.switchActivity(adapter.activity,
					HBServiceItemsActivity.class, bundle);
		}
	}
}
