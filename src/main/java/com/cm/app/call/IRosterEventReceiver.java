/*
 * Relays broadcasts with the action IRoster to every registered Handler, as a message whose what
 * is the delContact extra, or -1 when that extra is absent.
 */
package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver {
	private ArrayList handlers = new ArrayList();

	private void dispatchMessage(Message msg) {
		if (msg == null)
			return;
		for (int i = 0; i < handlers.size(); i++) {
			Handler h = (Handler) handlers.get(i);
			if (h != null) {
				Message m = new Message();
				// Each handler gets its own copy, because a single Message cannot be queued twice.
				m.copyFrom(msg);
				h.sendMessage(m);
			}
		}
	}

	public final void clearHandlers() {
		handlers.clear();
	}

	public final void addHandler(Handler h) {

		handlers.add(h);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("IRoster")) {
			int contact = intent.getIntExtra("delContact", -1);
			Message msg = new Message();
			msg.what = contact;
			dispatchMessage(msg);
		}
	}
}
