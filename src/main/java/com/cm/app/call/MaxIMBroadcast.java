/*
 * Turns every received broadcast into a message with what = 10020 sent to the Handler given at
 * construction; the intent's contents are ignored.
 */
package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class MaxIMBroadcast extends BroadcastReceiver {
	
	private Handler handler = null ;
	
	public MaxIMBroadcast(Handler handler)
	{
		this.handler = handler;
	}
	
	public void onReceive(Context context, Intent intent) {
		
		Message msb = new Message();
		msb.what = 10020;
		handler.sendMessage(msb);

	}
}
