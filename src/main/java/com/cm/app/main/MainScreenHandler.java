/*
 * Handler on the main screen that hides or shows the mark prompt, or switches the bottom bar to
 * the SMS tab, depending on the message code.
 */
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
            // Case 115 hides the prompt and case 116 shows it.
            case 115:
            	screen.hideMarkPrompt();
                break;
            case 116:
            	screen.showMarkPrompt();
                break;
            // Any code other than these three does nothing.
            case 10021:
            	screen.bottomBar.showSmsTab();
          
        }
        
    }
}
