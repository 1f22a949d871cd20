/*
 * Routes clicks on the registration screen by view id. The terms checkbox flips
 * registerApp.isActive and its image, and the register button only shows a toast until isActive is
 * true. With no network the button opens a dialog wired to codes 32/33. With a network it either
 * submits the typed phone number or offers SMS registration with codes 34/35. Each of these
 * dialogs is stored in progressDialog so RegisterHandler can dismiss it.
 */
package com.cm.app.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cm.max.http.NetworkUtil;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.util.AppDialog;
import com.cm.app.util.BrowserLauncher;
import com.cm.app.util.DialogFactory;

final class RegisterClickListener implements View.OnClickListener {

	final UserRegisterApp registerApp;
	
	RegisterClickListener(UserRegisterApp registerapp) {
		registerApp = registerapp;
	}
	@Override
	public final void onClick(View view) {
		int id = view.getId();

		switch (id) {
		// 取消注册并返回
		case R.id.btn_left:
			// Cancel returns RESULT_CANCELED to the caller; the login-link branch below finishes
			// without setting a result.
			registerApp.setResult(Activity.RESULT_CANCELED);
			registerApp.finish();
			break;
		// 跳转至登录界面
		case R.id.btn_right_txt:
			ActivityNavigator.switchActivity(registerApp.appContext,
					UserLoginApp.class, null);
			registerApp.finish();
			break;
		case R.id.manually_register:
			if (registerApp.isActive) {
				int type = NetworkUtil
						.getNetworkType(registerApp.appContext);
				/* 网络不可用的状态 */
				if (type == 0) {
					// Codes 32 and 33 go to registerApp.handler: 32 closes the dialog and opens
					// wireless settings, 33 only closes it.
					AppDialog dialog = DialogFactory
							.showConfirmDialog(
									registerApp.appContext,
									registerApp.handler,
									"温馨提示",
									"您的手机目前尚未连接网络,是否进行网络设置",
									null, null, 32, 33);
					registerApp.progressDialog = dialog;

				} else {
					// A visible phone field means manual mode is on (RegisterHandler cases 35 and
					// 37 make it visible), so the click submits the typed number instead of
					// offering SMS.
					if (registerApp.phoneEdit
							.getVisibility() == View.VISIBLE) {
						registerApp.submitPhoneRegister();
					} else {
						// Code 34 starts SMS registration and 35 switches to manual phone entry,
						// both in RegisterHandler.
						AppDialog dialog = DialogFactory
								.showConfirmDialog(
										registerApp.appContext,
										registerApp.handler,
										"一键领取话费",
										registerApp
												.getResources()
												.getString(
														R.string.sms_register_info),
										"同意",
										"手动领取",
										34,
										35);
						registerApp.progressDialog = dialog;
					}
				}
			} else {
				Toast.makeText(registerApp.appContext,
						"请阅读并同意服务条款，才能继续注册",
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.help_id:
			Bundle bundle = new Bundle();
			bundle.putString("title","帮助中心");
			ActivityNavigator
					.switchActivity(registerApp.appContext, HBHelpActivity.class, bundle);

			break;

		case R.id.server_link:
			BrowserLauncher browserLauncher = new BrowserLauncher(
					registerApp.appContext);
			browserLauncher.openInnerWebView("服务条款", "http://wap.service.example/xy.jsp");
			break;

		case R.id.server_check_box:

			// Both branches invert isActive, and each shows the image for the new state: true
			// becomes false with setting_for_save_phone, false becomes true with the _sel image.
			if (registerApp.isActive == true) {
				((ImageView) view)
						.setImageResource(R.drawable.setting_for_save_phone);
				registerApp.isActive = registerApp.isActive ? false : true;
			} else if (registerApp.isActive == false) {
				((ImageView) view)
						.setImageResource(R.drawable.setting_for_save_phone_sel);
				registerApp.isActive = registerApp.isActive ? false : true;
			}

			break;
		}
	}

}
