/*
 * Handles every tap on the phone-binding screen and picks an action by view id: toggle terms
 * acceptance, open the terms page, start registration, open help or the guide, close the screen,
 * or query the balance. It shares state with BindPhoneApp through that activity's fields. enabled
 * gates registration. loader holds the dialog that is currently shown. resultHandler and
 * bindHandler receive the outcomes of dialog buttons and of the background query.
 */
package com.cm.app.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cm.max.db.util.HBSystemUtil;
import cm.max.http.NetworkUtil;
import cm.max.webinterface.QueryBalance;

import com.cm.app.R;
import com.cm.app.call.TeachPagesActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.util.BrowserLauncher;
import com.cm.app.util.DialogFactory;

final class BindPhoneClickListener implements View.OnClickListener {

	final BindPhoneApp activity;

	BindPhoneClickListener(BindPhoneApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.server_check_box:

			// Swaps the checkbox image and flips enabled, so registration is allowed only while
			// the selected image is showing.
			if (activity.enabled) {
				((ImageView) v).setImageResource(R.drawable.setting_for_save_phone);
				activity.enabled = !activity.enabled;
			} else {
				((ImageView) v).setImageResource(R.drawable.setting_for_save_phone_sel);
				activity.enabled = !activity.enabled;
			}

			break;
		case R.id.server_link:
			new BrowserLauncher(activity.appContext).openInnerWebView("服务条款", "http://terms.example/xy.jsp");
			break;
		case R.id.manually_register:
			if (activity.enabled) {
				// Network type 0 is treated as no connection. The confirm dialog posts 32 or 33 to
				// resultHandler, and those codes open wireless settings or just close the dialog.
				if (NetworkUtil.getNetworkType(activity.appContext) == 0) { // 检查网络是否连接			
					activity.loader = DialogFactory.showConfirmDialog(activity.appContext, activity.resultHandler, "温馨提示", "您的手机目前尚未连接网络,是否进行网络设置", null, null, 32, 33);
				} else {
					BindPhoneApp.submitPhone(activity);
				}

			} else {
				Toast.makeText(activity.appContext, "请阅读并同意服务条款，才能继续注册", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.help_id:
			Bundle extras = new Bundle();
			extras.putString("title", "帮助中心");
			ActivityNavigator.switchActivity(activity.appContext, HBHelpActivity.class, extras);
			break;

		case R.id.guide_btn:
			extras = new Bundle();
			extras.putString("from", "register");
			ActivityNavigator.switchActivity(activity.appContext, TeachPagesActivity.class, extras);

			break;
		case R.id.btn_left:
			activity.finish();
			break;
		case R.id.btn_right:
			// The balance query runs on its own thread and reports to bindHandler. The loading
			// dialog is kept in loader so a handler can dismiss it later.
			QueryBalance qb = new QueryBalance(activity.appContext, activity.bindHandler, HBSystemUtil.simImsi(activity.appContext));
			new Thread(qb).start();
			activity.loader = DialogFactory.showLoadingDialog(activity, false, "正在处理...", true, true);

			break;
		}
	}
}
