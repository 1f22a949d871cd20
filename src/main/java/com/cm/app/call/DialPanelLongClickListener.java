/*
 * Handles long presses on the dial pad. Digits 2 to 9 trigger speed dial and 1 opens the commonly
 * used screen. The * key toggles the quick dial display and the # key toggles number search, and
 * each toggle is saved as a preference.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.ActivityNavigator;

final class DialPanelLongClickListener implements View.OnLongClickListener {
	final MaxVoipDialPanel panel;
	DialPanelLongClickListener(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		default:
			// do nothing 
			break;
		// The speed-dial slot is the digit minus one, e.g. 2 maps to slot 1 and 9 to slot 8.
		case R.id.two_layout:
			MaxVoipDialPanel.speedDial(panel, 1);
			break;
		case R.id.three_layout:
			MaxVoipDialPanel.speedDial(panel, 2);
			break;
		case R.id.four_layout:
			MaxVoipDialPanel.speedDial(panel, 3);
			break;
		case R.id.five_layout:
			MaxVoipDialPanel.speedDial(panel, 4);
			break;
		case R.id.six_layout:
			MaxVoipDialPanel.speedDial(panel, 5);
			break;
		case R.id.seven_layout:
			MaxVoipDialPanel.speedDial(panel, 6);
			break;
		case R.id.eight_layout:
			MaxVoipDialPanel.speedDial(panel, 7);
			break;
		case R.id.nine_layout:
			MaxVoipDialPanel.speedDial(panel, 8);
			break;
		case R.id.mi_layout:
			panel.quickDialEnabled = (!panel.quickDialEnabled);
			HBSettingsApp.savePref(panel.context, "show_quick_dial_number_switch", panel.quickDialEnabled);
			panel.updateDialLayout();
			break;
		case R.id.pound_layout:
			panel.searchEnabled = (!panel.searchEnabled);
			// The shared search cache is cleared so results found under the old setting are not
			// reused.
			MaxVoipDialPanel.searchCache.clear();
			HBSettingsApp.savePref(panel.context, "dial_search_switch", panel.searchEnabled);
			panel.refreshSearch();
			break;
		case R.id.one_layout:
			ActivityNavigator.switchActivity(panel.context, CommonlyUsed.class, null);
			break;
		}
		// Returning true consumes every long press, including those on unlisted ids, so no click
		// follows it.
		return true;
	}
}
