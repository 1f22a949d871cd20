/*
 * Forwards each received broadcast to the activity's messageHandler as a Message whose obj is the
 * Intent and whose what is 0, so the list refresh runs on that handler's thread.
 */
package com.cm.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class PushCallMasterReceiver extends BroadcastReceiver
{
	PushCallMasterReceiver(MaxPushActivity maxPushActivity)
	{
		super();
		this.activity=maxPushActivity;
	}
	
	final MaxPushActivity activity;
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Message message=new Message();
		message.obj=intent;
		activity.messageHandler.sendMessage(message);
	}
}
