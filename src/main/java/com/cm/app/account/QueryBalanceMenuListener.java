/*
 * Routes the balance screen's buttons by view id. The explain link opens Profile. The top-up
 * button goes to UserRegisterApp when no account is stored, and otherwise to HBFillListApp with
 * CHARGE_SELF set to true. The left button closes the screen.
 */
package com.cm.app.account;

import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.myapp.Profile;
import com.cm.app.tools.ActivityNavigator;

final class QueryBalanceMenuListener implements View.OnClickListener {

	final HBQueryBalance activity;

	QueryBalanceMenuListener(HBQueryBalance activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.explain:
			ActivityNavigator.switchActivity(activity, Profile.class, null);
			break;
		case R.id.fill_explain_btn:
			// A null or empty stored account counts as not registered.
			if (HBSystemInfo.getAccount(activity.getApplicationContext()) == null || "".equals(HBSystemInfo.getAccount(activity.getApplicationContext()))) {
				ActivityNavigator.switchActivity(activity, UserRegisterApp.class, null);
			} else {
				Bundle extras = new Bundle();
				extras.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(activity, HBFillListApp.class, extras);
			}
			break;
		case R.id.btn_left:
			activity.finish();
			break;
		}
	}
}
