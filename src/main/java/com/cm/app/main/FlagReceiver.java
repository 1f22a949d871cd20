/*
 * Broadcast receiver that forwards each intent to the main screen's call handler as a message
 * whose code is the intent's "flag" extra.
 */
package com.cm.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class FlagReceiver extends BroadcastReceiver
{
    final HBMainScreen screen;

    FlagReceiver(HBMainScreen hbmainscreen)
    {
        super();
        screen = hbmainscreen;
    }

    public final void onReceive(Context context, Intent intent)
    {
    	Message msg = new Message();
        // Defaults to 20001 when the intent has no "flag" extra.
        msg.what = intent.getIntExtra("flag", 20001);
        msg.obj = intent;
    	screen.callHandler.sendMessage(msg);
    }
}
