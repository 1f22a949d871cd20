package com.cm.app.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BottomHandler extends Handler
{
    final MaxMainBottom bottom;

    BottomHandler(MaxMainBottom bottom) {
        super();
        this.bottom = bottom;
    }

    /**
     * Message 100, sent by init, shows the bar that the main screen hides while it starts; any
     * other message is ignored.
     */
    public final void handleMessage(Message msg) {
        switch(msg.what)
        {
            case 100:
                bottom.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
