/*
 * Handles message 4127 by closing the panel's loading dialog if it is showing and then opening the
 * balance query screen. A BadTokenException, raised when the dialog's window is already gone, is
 * caught and printed. Other messages are ignored.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cm.app.account.HBQueryBalance;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;

final class DialPanelHandler extends Handler {
	final MaxVoipDialPanel panel;
	DialPanelHandler(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 4127://查询账户余额
			AppDialog dialog = panel.loadingDialog;
			if(dialog != null && dialog.isShowing()){
				try {
					dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ActivityNavigator.switchActivity(panel, HBQueryBalance.class, null);
			break;
		}
	}
}
