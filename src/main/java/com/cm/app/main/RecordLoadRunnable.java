/*
 * Task that reloads the record list into the record screen, then sends message 1 to the screen's
 * handler.
 */
package com.cm.app.main;

import android.os.Message;

final class RecordLoadRunnable
implements Runnable
{
    final HBRecordScreen screen;

    RecordLoadRunnable(HBRecordScreen hbrecordscreen)
    {
        super();
        screen = hbrecordscreen;
    }

    public final void run()
    {
    	//取得最新通讯记录
        screen.recordList = HBRecordScreen.loadRecords(screen);
        screen.handler.obtainMessage();
        Message message = screen.handler.obtainMessage();
        message.what = 1;
        screen.handler.sendMessage(message);
    }
}
