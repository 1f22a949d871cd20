package com.cm.app.fill;

import android.view.View;

/**
 * The listener to close the screen.
 * 
 */
final class TransAccCloseListener implements View.OnClickListener {

	/**
	 *parent activity instance.
	 */
	final HBTransAccApp activity;

	/**
	 * 
	 * @param hBTransAccApp the parent activity instance.
	 */
	TransAccCloseListener(final HBTransAccApp hBTransAccApp) {
		// Closes the transfer menu screen on any click.
		activity = hBTransAccApp;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
