package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * IM的广播（CM_IM_ACTION）交给联系人页面：消息号为extra "flag"，obj为广播的intent.
 */
final class ImActionReceiver extends BroadcastReceiver {

	final MaxContactApp activity;

	ImActionReceiver(MaxContactApp maxContact) {
		activity = maxContact;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = intent.getIntExtra("flag", 0);
		msg.obj = intent;
		activity.messageHandler.sendMessage(msg);
	}
}
