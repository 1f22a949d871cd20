/*
 * Background thread that waits five seconds and then posts code 102 to the activity's handler. The
 * handler hides the tip on the UI thread.
 */
package com.cm.app.sms;

/**
 * 用于在5秒之后隐藏提示语
 * @see HBCreateComMessageApp
 *
 */
final class DelayedHideThread extends Thread {

    final HBCreateComMessageApp activity;

    DelayedHideThread(HBCreateComMessageApp activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		try {
            // If the thread is interrupted during the wait, no message is sent and the tip stays
            // visible.
            Thread.sleep(5000);
            activity.handler
                    .sendEmptyMessage(102);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

}
