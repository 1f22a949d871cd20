package com.cm.app.fill;

import android.view.View;

/**
 * The listener to click closed-button.
 */
final class FillCloseListener implements View.OnClickListener {

	/**
	 *Parent activity instance.
	 */
	final HBOtherFillApp activity;

	/**
	 * @param hBOtherFillApp parent activity instance.
	 */
	FillCloseListener(final HBOtherFillApp hBOtherFillApp) {
		// Closes the other-fill screen on any click, whatever view is pressed.
		activity = hBOtherFillApp;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
