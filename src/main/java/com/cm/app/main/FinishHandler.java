/*
 * Handler that closes the main screen on any message, whatever its code, before the default
 * handling runs.
 */
package com.cm.app.main;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{
    final HBMainScreen screen;

    FinishHandler(HBMainScreen hbmainscreen)
    {
        super();
        screen = hbmainscreen;
    }

    public final void handleMessage(Message message)
    {
        screen.finish();
        super.handleMessage(message);
    }
}
