/*
 * Broadcast receiver bound to an HBComMessageApp; its onReceive takes no action on any intent it
 * is given.
 */
package com.cm.app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ComMessageReceiver extends BroadcastReceiver {
    final HBComMessageApp activity;

    ComMessageReceiver(final HBComMessageApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
    }
}
