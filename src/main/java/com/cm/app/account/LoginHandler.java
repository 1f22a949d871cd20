/*
 * Handles the login screen's messages on the UI thread, picked by msg.what: results of the
 * server-info, password-recovery and friend-list requests, plus the button codes of its own
 * dialogs. Most branches first dismiss the progressDialog field shared with UserLoginApp. Password
 * recovery takes two steps. A 4125 result opens a confirm dialog that is given this handler and
 * codes 101/102. Case 101 then runs GetPassword on a new thread, which replies with 4126.
 */
package com.cm.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.GetPassword;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryServerInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.dail.MyToast;
import com.cm.app.tools.ADSharedData;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.packet.VCard;

final class LoginHandler extends Handler {

	/**
	 * Activity whose dialog field, inputs, result and lifecycle the branches read and change.
	 */
	final UserLoginApp loginApp;

	LoginHandler(UserLoginApp loginapp) {
		super();
		loginApp = loginapp;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 查询服务器信息
		case 4096: {

			// Dismissal checks isShowing and catches BadTokenException, because the activity
			// window may no longer be valid when a background result arrives.
			AppDialog appDialog = loginApp.progressDialog;

			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}

			QueryServerInfo qInfo = (QueryServerInfo) msg.obj;

			if (qInfo.isOperationSuccess() && qInfo != null) {

				// Stored phone and account are blanked before the refresh thread starts, and the
				// password typed on this screen is saved right after.
				HBSystemInfo.setUserPhone(UserLoginApp.appContext, "");
				HBSystemInfo.setAccount(UserLoginApp.appContext, "");
				
				Thread loginRefreshThread = new Thread(new LoginRefreshThread(loginApp));
				loginRefreshThread.start();
				
				HBSystemInfo.setPassWord(loginApp.getApplicationContext(),
						loginApp.password);

				new MyToast(UserLoginApp.appContext, "登录成功");

				UserLoginApp.applyServerInfo(loginApp
						.getApplicationContext(), qInfo, loginApp.handler);

				// 写入广告数据
				new ADSharedData(UserLoginApp.appContext).writeData(qInfo.getPlugins_());

				// The success broadcast goes out before the IM manager is initialised and the
				// activity finishes.
				Intent intent = new Intent("login_success_action");
				loginApp.sendBroadcast(intent);
				loginApp.setResult(Activity.RESULT_OK, null);

				MaxApplication.getInstance().initImManager();
				loginApp.setResult(Activity.RESULT_OK);
				loginApp.finish();
			} else {
				// On failure the last error code is turned into text by GetErrorDescription and
				// shown as a toast; the activity stays open for another try.
				String ret = qInfo.GetErrorDescription(qInfo
						.GetLastError());
				new MyToast(UserLoginApp.appContext, ret);
			}

		}
			break;

		// 找回密码
		case 4125: {

			AppDialog appDialog = loginApp.progressDialog;

			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}

			GetPassword gpData = (GetPassword) msg.obj;
			// An arg1 of 0 opens a confirm dialog that gets this handler with codes 101 and 102,
			// the branches below. It is stored as progressDialog so those branches can close it.
			// Any other arg1 shows a one-button notice with no handler.
			if (msg.arg1 == 0) {
				loginApp.progressDialog = DialogFactory
						.showConfirmDialog(
								UserLoginApp.appContext,
								this,
								"找回密码",
								gpData.GetFailReason(),
								null,
								null,
								101,
								102);

			} else {
				// This notice is not stored in progressDialog, so later branches do not dismiss
				// it.
				DialogFactory.showConfirmDialog(
						UserLoginApp.appContext, null, "找回密码", gpData
								.GetFailReason(), null, null, 0, -1);

			}
		}
			break;

		case 4126: {

			AppDialog appDialog = loginApp.progressDialog;

			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}

			// 4126 is the reply code given to GetPassword in case 101; its outcome is only shown,
			// with nothing posted afterwards.
			GetPassword gpData = (GetPassword) msg.obj;

			DialogFactory.showConfirmDialog(
					UserLoginApp.appContext, null, "找回密码", gpData
							.GetFailReason(), null, null, 0, -1);

		}
			break;

		// 确认后发起找回密码请求
		case 101: {
			AppDialog appDialog = loginApp.progressDialog;
			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}
			// The request is built from the SIM IMSI and whatever accountEdit holds at the moment
			// of confirming, and it reports back to this handler as 4126.
			GetPassword getPassword = new GetPassword(
					loginApp.getApplicationContext(), this, 4126,
					HBSystemInfo.getSimImsi(loginApp), loginApp.accountEdit
							.getText().toString());
			new Thread(getPassword).start();
			// The loading dialog replaces progressDialog so the 4126 branch can dismiss it when
			// the reply comes.
			loginApp.progressDialog = DialogFactory.showLoadingDialog(
					UserLoginApp.appContext, false, "正在处理,请稍候...", true,
					true);
		}
			break;

		// 102 only closes the confirm dialog and sends no request.
		case 102: {
			AppDialog appDialog = loginApp.progressDialog;
			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			}
		}
			break;

		case 110: {

			AppDialog appDialog = loginApp.progressDialog;

			if (appDialog != null && appDialog.isShowing()) {
				try {
					appDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// appContext must hold an Activity here or the cast throws; the settings screen is
			// started with request code 0.
			Activity cur = (Activity) UserLoginApp.appContext;
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			cur.startActivityForResult(intent, 0);
		}
			break;

		// 获取联系人以及好友信息
		case 4100: {
			
			// This branch leaves progressDialog alone and only merges friend data into the shared
			// MaxApplication state.
			QueryFriendsInfo qFriendsInfo = (QueryFriendsInfo) msg.obj;

			List<ContactBean> constatList = qFriendsInfo.getIMContacts();
			
			HashMap<String, VCard>  vCardFriendAllMap = qFriendsInfo.getvCardFriendAllMap();

			// A null or empty contact list skips the whole update, so the vCard map is stored only
			// when contacts came back too.
			if (constatList != null && constatList.size() != 0) {
				MaxApplication.getInstance().contactList.addAll(AppUtils.convertContacts(constatList));
				MaxApplication.getInstance().setVCardFriendMap(vCardFriendAllMap);
				Intent intent = new Intent("update_im_name_action");
				loginApp.sendBroadcast(intent);
			}

		}
			break;
		}

		// Every message, including codes not listed above, also reaches the base handleMessage.
		super.handleMessage(msg);
	}

}
