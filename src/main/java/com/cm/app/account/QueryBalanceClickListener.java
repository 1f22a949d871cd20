/*
 * When the attached view is tapped, opens BindPhoneApp from the balance screen with no extras.
 */
package com.cm.app.account;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

final class QueryBalanceClickListener implements View.OnClickListener {

	final HBQueryBalance activity;

	QueryBalanceClickListener(HBQueryBalance activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {

		ActivityNavigator.switchActivity(activity, BindPhoneApp.class, null);
	}
}
