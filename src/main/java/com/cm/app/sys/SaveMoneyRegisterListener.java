/*
 * Click handler that opens the user registration screen and then finishes the save-money activity,
 * so that screen is no longer kept behind registration.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.account.UserRegisterApp;
import com.cm.app.tools.ActivityNavigator;

final class SaveMoneyRegisterListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyRegisterListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityNavigator.switchActivity(activity,
				UserRegisterApp.class, null);
		activity.finish();
	}
}
