package com.cm.app.sys;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;

/**
 * 升级会员: opens the recharge list for the user's own account.
 */
final class SaveMoneyUpgradeListener implements OnClickListener {
	final HBSaveMoneyActivity activity;

	SaveMoneyUpgradeListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityNavigator.switchActivity(activity, HBFillListApp.class, bundle);
	}
}
