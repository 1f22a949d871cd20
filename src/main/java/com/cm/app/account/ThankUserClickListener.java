/*
 * Handles the feedback screen's buttons. The right button opens an in-app web page logged in with
 * the stored account, and the left button closes the screen.
 */
package com.cm.app.account;

import android.view.View;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.tools.InstallDetectReceiver;
import com.cm.app.util.BrowserLauncher;

final class ThankUserClickListener implements View.OnClickListener {

	final HBThankUser activity;

	ThankUserClickListener(HBThankUser activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_txt:

			// The page opens only when both the stored account and the password are non-null and
			// non-empty; otherwise the tap does nothing.
			if (HBSystemInfo.getAccount(activity.getApplicationContext()) != null
					&& HBSystemInfo.getPassWord(activity.getApplicationContext()) != null
					&& !HBSystemInfo.getAccount(activity.getApplicationContext()).equals("")
					&& !HBSystemInfo.getPassWord(activity.getApplicationContext()).equals("")) {

				// The account fills both the account and name parameters. The password goes
				// through InstallDetectReceiver.getMD5Str before it is appended.
				new BrowserLauncher(activity.appContext)
						.openInnerWebView(
								"反馈有奖",
								"http://feedback.example"
										+ "/feed/login?pm=&account="
										+ HBSystemInfo.getAccount(activity.getApplicationContext())
										+ "&pwd="
										+ InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(activity
												.getApplicationContext())) + "&name="
										+ HBSystemInfo.getAccount(activity.getApplicationContext()));
			}
			break;
		case R.id.btn_left:
			activity.finish();
			break;
		}
	}
}
