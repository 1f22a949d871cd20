package com.cm.app.main;

import android.os.Handler;
import android.os.Message;

final class MainScreenHandler extends Handler
{
    final HBMainScreen screen;

    MainScreenHandler(HBMainScreen hbmainscreen)
    {
        super();
        screen = hbmainscreen;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            // Case 115 has no break, so it goes on to case 116 and shows the prompt again right
            // after hiding it.
            case 115:
            	screen.hideMarkPrompt();
            case 116:
            	screen.showMarkPrompt();
                break;
            case 10021:
            	screen.bottomBar.showSmsTab();
          
        }
        
    }
}
