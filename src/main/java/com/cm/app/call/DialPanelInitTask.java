/*
 * Builds the panel's initial dial state into initState and then sends message 1 to uiHandler. The
 * assignment comes before the send, so the handler can read the new state.
 */
package com.cm.app.call;

import android.os.Message;

final class DialPanelInitTask implements Runnable {
	final MaxVoipDialPanel panel;
	DialPanelInitTask(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void run() {
		panel.initState = panel.buildDialState(this.panel);
		panel.uiHandler.obtainMessage();
		Message msg = panel.uiHandler.obtainMessage();
		msg.what = 1;
		panel.uiHandler.sendMessage(msg);
	}
}
