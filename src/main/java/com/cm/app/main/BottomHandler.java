package com.cm.app.main;

import android.os.Handler;
import android.os.Message;

final class BottomHandler extends Handler
{
    final MaxMainBottom bottom;

    BottomHandler(MaxMainBottom bottom) {
        super();
        this.bottom = bottom;
    }

    /**
     * Every message falls to the default branch and is ignored.
     */
    public final void handleMessage(Message msg) {
        switch(msg.what)
        {
            default:
                return;
        }
    }
}
