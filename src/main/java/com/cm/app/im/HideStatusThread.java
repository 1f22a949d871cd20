/*
 * Background thread that waits five seconds, then sends message 102 to the chat UI handler, which
 * hides the mode label.
 */
package com.cm.app.im;

final class HideStatusThread extends Thread {
    final ChatActivity activity;

    HideStatusThread(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // If the wait is interrupted, no message is sent and the label stays.
            sleep(5000);
            this.activity.sendHandler.sendEmptyMessage(102);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
