/*
 * Receives the binding flow's outcomes on the UI thread. Codes 32 and 33 come from the no-network
 * confirm dialog, and 4091 carries a UserRegisterByImsi result. Each handled branch first closes
 * activity.loader if it is showing. On success the returned account and password are stored
 * through HBSystemInfo, a call may be started, the bind_phone_action broadcast is sent and the
 * screen closes. On failure the error text is toasted, and if an account still came back, the user
 * is sent to login with the typed phone.
 */
package com.cm.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.UserRegisterByImsi;

import com.cm.app.HBLog;
import com.cm.app.call.CallUtil;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;

final class BindPhoneResultHandler extends Handler {

	final BindPhoneApp activity;

	BindPhoneResultHandler(BindPhoneApp activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 32: //处理网络设置
			AppDialog dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();

					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			// Opens the system wireless settings so the user can connect before trying again.
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
			activity.startActivity(intent);
			break;

		case 33: //取消网络设置
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {

					try {
						dialog.dismiss();

					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			break;

		case 4091:
			HBLog.i("Imsi register response coming");
			dialog = activity.loader;
			if (null != dialog) {
				if (dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (WindowManager.BadTokenException bte) {
						bte.printStackTrace();
					}
				}
			}
			// For code 4091, msg.obj must be the UserRegisterByImsi request object, or the cast
			// throws ClassCastException.
			UserRegisterByImsi uri = (UserRegisterByImsi) msg.obj;
			if (uri.isOperationSuccess()) {
				HBLog.i("HBMain-------->", "Imsi register success.");
				if (null != uri.getAccount()) {
					HBSystemInfo.setAccount(activity.getApplicationContext(), uri.getAccount());
				}
				// The block above saves the account even without a password; this one saves it
				// again, together with the password, only when both are present.
				if (null != uri.getAccount() && null != uri.getPassword()) {
					HBLog.i("HBMain------->", "Imsi register success. account is:  " + uri.getAccount());
					HBSystemInfo.setAccount(activity.getApplicationContext(), uri.getAccount());
					HBSystemInfo.setPassWord(activity.getApplicationContext(), uri.getPassword());
				}

				MyToast myToast = new MyToast(activity.appContext, "亲,手机号绑定成功,请继续体验VIP省钱呼叫.");

				// A call in mode 1 is started with activity.phone only when that field holds text.
				if (null != activity.phone && !"".equals(activity.phone)) {
					CallUtil.isMobileNumber(activity.phone);
					CallUtil.startSmartCall(activity, activity.phone, 1);

				}
				// The stored user phone is read from the edit box, not from activity.phone.
				HBSystemInfo.setUserPhone(activity.appContext, activity.phoneEdit.getText().toString());

				Intent newIntent = new Intent("bind_phone_action");
				activity.sendBroadcast(newIntent);

				activity.finish();

			} else { //failed
				MyToast mytst = new MyToast(activity.appContext, uri.GetErrorDescription(uri.GetLastError()));

				// The typed phone is stored and passed to UserLoginApp under the PHONE key.
				// Without a returned account the user stays on this screen after the error toast.
				if (uri.getAccount() != null && !uri.getAccount().equals("")) { //已有账号,跳转到login

					HBSystemInfo.setUserPhone(activity.appContext, activity.phoneEdit.getText().toString());

					Bundle extras = new Bundle();
					extras.putString("PHONE", activity.phoneEdit.getText().toString());
					ActivityNavigator.switchActivity(activity.appContext, UserLoginApp.class, extras);

					activity.finish();
				}
			}

			break;
		}
		super.handleMessage(msg);
	}
}
