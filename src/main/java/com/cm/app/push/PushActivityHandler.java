/*
 * On any message, reloads the adapter from the application's current push packets and redraws the
 * list, ignoring what and obj; it is skipped while the adapter is null.
 */
package com.cm.app.push;

import android.os.Handler;
import android.os.Message;

final class PushActivityHandler extends Handler
{
	
	PushActivityHandler(MaxPushActivity activity)
	{
		super();
		this.activity=activity;
	}
	
	final MaxPushActivity activity;
	
	@Override
	public final void handleMessage(Message message)
	{
		if(activity.adapter != null)
		{
			activity.adapter.setPackets(activity.app.getPushPackets());
			activity.adapter.notifyDataSetChanged();
		}
	}
}
