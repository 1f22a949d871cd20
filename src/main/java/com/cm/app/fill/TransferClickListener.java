/*
 * Passes a click on a bank row to the activity's onBankSelected, with the clicked view.
 */
package com.cm.app.fill;

import android.view.View;
import android.widget.RadioButton;

/**
 * handle with click-event.
 * 
 *
 */
final class TransferClickListener implements View.OnClickListener {
	final HBSendTransMessageApp activity;

	/**
	 * @param hBSendTransMessageApp the parent activity instance.
	 */
	TransferClickListener(final HBSendTransMessageApp hBSendTransMessageApp) {
		activity = hBSendTransMessageApp;
	}

	@Override
	public final void onClick(final View v) {		
		RadioButton checked = activity.selectedRadio;
		// The activity does the selecting itself, using the tapped view.
		activity.onBankSelected(v);
	}
}
