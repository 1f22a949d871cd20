/*
 * Timer job that animates the progress image: every 80 ms it posts message 104 with a growing x
 * offset to the activity's uiHandler, and it posts 105 once speakerForced ends the loop.
 */
package com.cm.app.call;

import android.os.Message;

import java.util.TimerTask;

final class SlideTask extends TimerTask {

    final HBInCallActivity activity;

    SlideTask(HBInCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        int y = 10;
        // y resets to 0 on reaching layoutWidth, so the width test can stop the loop only when
        // layoutWidth is below 10. With width 100 it sends 10 through 90, then 0.
        while ((y <= HBInCallActivity.callInfo.layoutWidth) && (!this.activity.finishing) && (!this.activity.speakerForced) && (!this.activity.handled)) {
            try {
                Thread.sleep(80L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Message message = new Message();
            message.what = 104;
            message.arg1 = y;
            this.activity.uiHandler.sendMessage(message);
            y += 10;
            if (y >= HBInCallActivity.callInfo.layoutWidth) {
                y = 0;
            }
        }
        if ((this.activity.speakerForced) && (!this.activity.finishing)) {
            final Message message = new Message();
            message.what = 105;
            this.activity.uiHandler.sendMessage(message);
        }
    }
}
