/*
 * Routes the login screen's buttons by view id. The left button returns RESULT_CANCELED with no
 * data and closes the screen. The login and forgotten-password taps call UserLoginApp's static
 * helpers.
 */
package com.cm.app.account;

import android.app.Activity;
import android.view.View;

import com.cm.app.R;

final class UserLoginClickListener implements View.OnClickListener {

	final UserLoginApp activity;

	UserLoginClickListener(UserLoginApp activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			activity.setResult(Activity.RESULT_CANCELED, null);
			activity.finish();
			break;

		case R.id.login_button:
			UserLoginApp.login(activity);
			break;

		case R.id.forgot_pwd_link:
			UserLoginApp.openForgotPassword(activity);
			break;
		}
	}
}
