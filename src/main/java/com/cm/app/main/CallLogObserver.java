/*
 * On each data change, compares the main screen's current record count with the count saved on the
 * application. A larger count while refresh-on-new-record is on, or a pending one-shot forced
 * refresh, saves the count and restarts contact loading. The record screen's list is then
 * refreshed if that screen exists.
 */
package com.cm.app.main;

import android.database.ContentObserver;
import android.os.Handler;

import cm.max.project.im.MaxApplication;

import com.cm.app.tools.ContactsManager;

final class CallLogObserver extends ContentObserver
{
    final HBMainScreen screen;

    CallLogObserver(HBMainScreen hbmainscreen, Handler handler)
    {
        super(handler);
        screen = hbmainscreen;
    }

    public final boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    //观察到数据库数据发生变化
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        int i = HBMainScreen.getContactCount(screen);
        
        if((MaxApplication.getInstance().lastRecordCount < i && MaxApplication.getInstance().refreshOnNewRecord)
                || MaxApplication.getInstance().forceRefresh)
        {
            MaxApplication.getInstance().lastRecordCount = i;
            if (MaxApplication.getInstance().forceRefresh) {
            	MaxApplication.getInstance().forceRefresh = false;
            }
            ContactsManager.getInstance(screen.context).startLoading();
        }
        
        // After deletions the saved count drops to match, for example from 10 to 8, so a later
        // count of 9 counts as new again.
        if(MaxApplication.getInstance().lastRecordCount > i) MaxApplication.getInstance().lastRecordCount = i;
        
        if(HBRecordScreen.instance != null)
        {
        	HBRecordScreen.instance.refreshList();
        }
    }
}
