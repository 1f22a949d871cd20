/*
 * Timer job scheduled by InCallHandler after a 404 release; it posts 103 to the activity's
 * eventHandler from the timer thread.
 */
package com.cm.app.call;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final InCallHandler handler;

    TimeoutTask(InCallHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.eventHandler.sendEmptyMessage(103);
    }
}
