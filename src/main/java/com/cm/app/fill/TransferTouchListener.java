/*
 * Highlights a bank row while it is pressed, and passes the row to onBankSelected on any other
 * touch action.
 */
package com.cm.app.fill;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.cm.app.R;

/**
 * handle with touch-event.
 * 
 *
 */
final class TransferTouchListener implements View.OnTouchListener {
	final HBSendTransMessageApp activity;

	/**
	 * @param hBSendTransMessageApp the parent activity instance.
	 */
	TransferTouchListener(final HBSendTransMessageApp hBSendTransMessageApp) {
		activity = hBSendTransMessageApp;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.list_selected);
		} else {
			// Move, up and cancel all land here, so selection can run more than once per touch.
			v.setBackgroundResource(0);
			RadioButton checked = activity.selectedRadio;
			activity.onBankSelected(v);
		}
		// Returning true consumes the touch, so the view's click listener does not fire from it.
		return true;
	}
}
