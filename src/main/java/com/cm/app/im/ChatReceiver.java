/*
 * Forwards each received broadcast to the activity's messageHandler as a Message whose what is the
 * intent's "flag" extra (0 if absent) and whose obj is the intent itself.
 */
package com.cm.app.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatReceiver extends BroadcastReceiver {
	 final ChatActivity activity;
	
	 ChatReceiver(ChatActivity activity) {
		this.activity = activity;
	}
	 
	public final void onReceive(Context context, Intent intent) {
        //	发送消息
        Message msg = new Message();
        msg.what = intent.getIntExtra("flag", 0);
        msg.obj = intent;
        activity.messageHandler.sendMessage(msg);
    }
}
