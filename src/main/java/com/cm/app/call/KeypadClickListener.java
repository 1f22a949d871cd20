/*
 * Appends the pressed key's character to the dial number, refusing the press once 18 characters
 * are already typed. The too-long toast is shown once per run of refused presses, because
 * tooLongWarned stays true until a press is accepted.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;
import com.cm.app.dail.MyToast;

final class KeypadClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	KeypadClickListener(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void onClick(View v) {
		// E.g. at 17 characters the check is 18 > 18, which is false, so the key is accepted; at
		// 18 it is 19 > 18 and the press is refused.
		if (panel.numberEdit.length() + 1 > 18) {
			if (!panel.tooLongWarned)
				new MyToast(panel.context, "输入的号码过长");
			panel.tooLongWarned = true;
		}
		else {
			// Accepting a press re-arms the warning for the next time the limit is hit.
			panel.tooLongWarned = false;
			switch (v.getId()) {
			default:
				// do nothing.
				break;
			case R.id.one_layout:
				MaxVoipDialPanel.setDialNumber(panel, "1", true);
				break;
			case R.id.two_layout:
				MaxVoipDialPanel.setDialNumber(panel, "2", true);
				break;
			case R.id.three_layout:
				MaxVoipDialPanel.setDialNumber(panel, "3", true);
				break;
			case R.id.four_layout:
				MaxVoipDialPanel.setDialNumber(panel, "4", true);
				break;
			case R.id.five_layout:
				MaxVoipDialPanel.setDialNumber(panel, "5", true);
				break;
			case R.id.six_layout:
				MaxVoipDialPanel.setDialNumber(panel, "6", true);
				break;
			case R.id.seven_layout:
				MaxVoipDialPanel.setDialNumber(panel, "7", true);
				break;
			case R.id.eight_layout:
				MaxVoipDialPanel.setDialNumber(panel, "8", true);
				break;
			case R.id.nine_layout:
				MaxVoipDialPanel.setDialNumber(panel, "9", true);
				break;
			case R.id.zero_layout:
				MaxVoipDialPanel.setDialNumber(panel, "0", true);
				break;
			// The star and pound keys append * and # in the same way as the digits.
			case R.id.mi_layout://*
				MaxVoipDialPanel.setDialNumber(panel, "*", true);
				break;
			case R.id.pound_layout:// #
				MaxVoipDialPanel.setDialNumber(panel, "#", true);
				break;
			}
		}
	}
}
