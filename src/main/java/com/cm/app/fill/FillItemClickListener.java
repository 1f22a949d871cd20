/*
 * Opens the manual fill screen for one tapped card. The view's tag picks an entry in the
 * activity's cards list, and that entry's name, components and index go into a Bundle with the
 * activity's charge-self flag and money.
 */
package com.cm.app.fill;

import android.os.Bundle;
import android.view.View;

import cm.max.services.response.bean.EditObj;
import com.cm.app.tools.ActivityNavigator;

import java.io.Serializable;

/**
 * click listener.
 * 
 *
 */
final class FillItemClickListener implements View.OnClickListener {

	/**
	 *Parent activity instance.
	 */
	final HBOtherFillApp activity;

	/**
	 * @param hBOtherFillApp parent activity instance.
	 */
	FillItemClickListener(final HBOtherFillApp hBOtherFillApp) {
		activity = hBOtherFillApp;
	}

	@Override
	public final void onClick(final View v) {
		// The tag's text must parse as an integer index into cards; otherwise parseInt or get
		// throws.
		int index = Integer.parseInt(v.getTag().toString());
		// 转向到下一个界面
		Bundle extras = new Bundle();
		extras.putString("TITLE", ((EditObj) activity.cards.get(index)).getName());
		extras.putSerializable("LIST", (Serializable) ((EditObj) activity.cards
				.get(index)).getCompones());
		extras.putBoolean("CHARGE_SELF", activity.chargeSelf);
		// A null money value is sent as an empty string.
		extras.putString("MONEY",
				activity.money == null ? "" : activity.money);
		extras.putString("CHARGE_TYPE", ((EditObj) activity.cards.get(index))
				.getIndex());
		ActivityNavigator.switchActivity(activity.activity,
				HBHandOtherFillApp.class, extras);
	}
}
