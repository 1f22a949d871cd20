/*
 * Handles the registration screen's messages on the UI thread: dialog codes 32–35, SMS codes
 * 36–37, and the register, server-info and friend-list results. A successful register saves the
 * credentials, broadcasts success, opens the tips screen and finishes. It also queues a
 * server-info task whose result comes back to this handler as 4096. Cases 35 and 37 both switch to
 * manual phone entry. Dialog branches first close progressDialog or smsDialog and tolerate a
 * BadTokenException.
 */
package com.cm.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryServerInfo;
import cm.max.webinterface.UserRegister;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.BackgroundTaskManager;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ADSharedData;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBShowTipsApp;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;

import java.util.List;

final class RegisterHandler extends Handler {
	final UserRegisterApp registerApp;
	
	RegisterHandler(UserRegisterApp registerapp) {
		super();
		registerApp = registerapp;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 33:

			AppDialog appDialog = registerApp.progressDialog;
			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}
			break;
		case 32: {

			AppDialog appDialog1 = registerApp.progressDialog;
			if (appDialog1 != null && appDialog1.isShowing()) {
				try {
					appDialog1.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Settings open with startActivity, so no result returns to this screen.
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			registerApp.startActivity(intent);
		}
			break;
		case 4095: {
			UserRegister rgData = (UserRegister) msg.obj;
			AppDialog appDialog2 = registerApp.progressDialog;
			if (appDialog2 != null && appDialog2.isShowing()) {
				try {
					appDialog2.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}
			if (rgData.isOperationSuccess()) {

				// 保存用户账号和密码
				HBSystemInfo.setAccount(registerApp.getApplicationContext(),
						rgData.getAccount());
				HBSystemInfo.setPassWord(registerApp.getApplicationContext(),
						rgData.getPassword());
				String tip = rgData.getDescription();
				// Each '*' in the server text becomes a blank line, e.g. "a*b" turns into "a\n\nb"
				// on the tips screen.
				tip = tip.replace("*", "\n\n");
				Bundle bundle = new Bundle();
				bundle.putString("key", tip);
				bundle.putString("title","注册成功");
				bundle.putString("from", "注册");
				Intent intent = new Intent("login_success_action");
				registerApp.sendBroadcast(intent);

				ActivityNavigator.switchActivity(registerApp.appContext,
						HBShowTipsApp.class, bundle);

				registerApp.setResult(Activity.RESULT_OK, null);
				registerApp.finish();

				// 注册查询服务器信息的后台任务
				BackgroundTaskManager taskManager = BackgroundTaskManager
						.GetInstance();
				QueryServerInfo p = new QueryServerInfo(registerApp
						.getApplicationContext(), taskManager
						.GetTaskHandler(), HBSystemInfo.account, 2);
				taskManager.RegTask("query_server_information", p,
						registerApp.handler, 4096);

			} else {
				Toast.makeText(registerApp.appContext, rgData
						.GetErrorDescription(rgData.GetLastError()),
						Toast.LENGTH_LONG).show();
				// 跳转登录界面
				if (rgData.GetLastError() == -2) {
					registerApp.finish();
					HBSystemInfo.setUserPhone(registerApp
							.getApplicationContext(), registerApp.phoneEdit
							.getText().toString());
					Intent intent = new Intent(registerApp, UserLoginApp.class);
					registerApp.startActivity(intent);
				}
			}
		}
			break;

		case 4096: {

			QueryServerInfo qInfo = (QueryServerInfo) msg.obj;
			// The IM manager is initialised and the activity finished whether or not the query
			// succeeded; only the server data and the ad data depend on success.
			if (qInfo.isOperationSuccess()) {

				UserLoginApp.applyServerInfo(registerApp
						.getApplicationContext(), qInfo, registerApp.handler);
				// 写入广告数据
				new ADSharedData(registerApp.appContext).writeData(qInfo.getPlugins_());
			}
			// 初始化IM
			MaxApplication.getInstance().initImManager();
			registerApp.finish();

		}
			break;
		
		// 刷新联系人列表
		case 4100: {

			// Unlike the login handler, only contacts are added here and no vCard map is stored.
			List<ContactBean> cList = ((QueryFriendsInfo) msg.obj)
					.getIMContacts();

			if (cList != null && cList.size() != 0) {
				MaxApplication.getInstance().contactList.addAll(AppUtils.convertContacts(cList));
				Intent imUpdateIntent = new Intent("update_im_name_action");
				registerApp.sendBroadcast(imUpdateIntent);
			}
		}
			break;

		case 34: {
			AppDialog appDialog3 = registerApp.progressDialog;
			if (appDialog3 != null && appDialog3.isShowing()) {
				try {
					appDialog3.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// 34 accepts SMS registration: after the notice, the timer is started before the
			// request is sent.
			new MyToast(registerApp.appContext, "随后您的帐号密码将通过短信发送到您的手机。");
			registerApp.startRegisterTimer();
			registerApp.startRegisterRequest();
		}
			break;
		case 35: {
			AppDialog appDialog4 = registerApp.progressDialog;
			if (appDialog4 != null && appDialog4.isShowing()) {
				try {
					appDialog4.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Showing phoneEdit makes the next register click call submitPhoneRegister instead of
			// opening the SMS dialog.
			registerApp.phoneEdit.setVisibility(View.VISIBLE);
			registerApp.manualRegisterButton.setText("领取话费");
			registerApp.phoneEdit.requestFocus();
		}
			break;

		case 36:
			// 36 closes smsDialog rather than progressDialog, then finishes; any exception is
			// caught so the handler keeps working.
			try {
				AppDialog appDialog5 = registerApp.smsDialog;
				if (appDialog5 != null && appDialog5.isShowing()) {
					try {
						appDialog5.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				registerApp.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 37: {
			// 37 is posted by RegisterTimeoutTask; after closing smsDialog it leaves the screen in
			// the same manual-entry state as 35.
			new MyToast(registerApp.appContext, "一键领取话费超时,请手动领取");
			AppDialog appDialog6 = registerApp.smsDialog;
			if (appDialog6 != null && appDialog6.isShowing()) {
				try {
					appDialog6.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}
			registerApp.phoneEdit.setVisibility(View.VISIBLE);
			registerApp.manualRegisterButton.setText("领取话费");
			registerApp.phoneEdit.requestFocus();
		}
			break;
		}

		super.handleMessage(msg);
	}

}
