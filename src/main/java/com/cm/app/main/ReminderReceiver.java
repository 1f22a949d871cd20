/*
 * Broadcast receiver that forwards each intent to the main screen's handler as a message, using
 * the intent's "flag" extra as the code, or 10021 when it is absent.
 */
package com.cm.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ReminderReceiver extends BroadcastReceiver
{
    final HBMainScreen screen;

    ReminderReceiver(HBMainScreen hbmainscreen)
    {
        super();
        screen = hbmainscreen;
    }

    public final void onReceive(Context context, Intent intent)
    {
        Message message = new Message();
        message.what = intent.getIntExtra("flag", 10021);
        message.obj = intent;
        screen.handler.sendMessage(message);
    }
}
