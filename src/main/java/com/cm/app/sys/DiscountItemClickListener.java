/*
 * Row click handler for the discount list. It matches the title at its stored position against
 * fixed labels and opens recharge, daily sign-in, friend invite, an in-app feedback page or a
 * share-target dialog. Every branch first checks login through the application instance, and a
 * title that matches no label does nothing.
 */
package com.cm.app.sys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;

import com.cm.app.HBLog;
import com.cm.app.call.InviteFriendApp;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.InstallDetectReceiver;
import com.cm.app.util.BrowserLauncher;

final class DiscountItemClickListener implements OnClickListener {
	final int position;
	final DiscountAdapter adapter;

	DiscountItemClickListener(DiscountAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Dispatch uses exact title text, so changing an entry in the activity's titles array
		// disables its action without any error.
		if (adapter.activity.titles[position].equals("升级充值")) {
			if (MaxApplication.getInstance()
					.checkLogin(adapter.activity)) {
				Bundle b = new Bundle();
				// CHARGE_SELF is passed as true to the recharge list screen.
				b.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(adapter.activity,
						HBFillListApp.class, b);
			}

		} else if (adapter.activity.titles[position].equals("天天签到")) {
			if (MaxApplication.getInstance()
					.checkLogin(adapter.activity)) {
				ActivityNavigator.switchActivity(adapter.activity,
						HBEveryDaySignActivity.class, null);
			}

		} else if (adapter.activity.titles[position].equals("邀请好友")) {
			if (MaxApplication.getInstance()
					.checkLogin(adapter.activity))
				adapter.activity.startActivity(new Intent(adapter.activity, InviteFriendApp.class));
		} else if (adapter.activity.titles[position].equals("反馈有奖")) {
			if (MaxApplication.getInstance()
					.checkLogin(adapter.activity)) {
				BrowserLauncher launcher = new BrowserLauncher(adapter.activity);

				// The logged address omits the pwd parameter that the opened address includes.
				HBLog.e("反馈有奖：http://bh.app-service.example/feed/login?pm=&account="
						+ HBSystemInfo.getAccount(adapter.activity
								.getApplicationContext())
						+ "&name="
						+ HBSystemInfo.getAccount(adapter.activity
								.getApplicationContext()));

				// The account is sent as both account and name, and pwd carries the stored
				// password passed through getMD5Str.
				launcher.openInnerWebView("反馈有奖", "http://bh.app-service.example/feed/login?pm=&account="
						+ HBSystemInfo.getAccount(adapter.activity
								.getApplicationContext())
						+ "&pwd="
						+ InstallDetectReceiver.getMD5Str(HBSystemInfo
										.getPassWord(adapter.activity
												.getApplicationContext()))
						+ "&name="
						+ HBSystemInfo.getAccount(adapter.activity
										.getApplicationContext()));
			}

		} else if (adapter.activity.titles[position].equals("分享有礼")) {
			if (MaxApplication.getInstance()
					.checkLogin(adapter.activity)) {
				// The chosen item index, 0 or 1, selects the share page in
				// ShareDialogClickListener, which reaches the activity back through this listener.
				new AlertDialog.Builder(adapter.activity)
						.setTitle("分享有奖")
						.setItems(new String[] { "新浪微博", "腾讯微博" },
								new ShareDialogClickListener(this)).show();
			}
		}

	}
}
