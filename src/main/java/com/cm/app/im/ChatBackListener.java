/*
 * Click listener that closes the chat screen by finishing the ChatActivity it was given.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;

final class ChatBackListener implements OnClickListener {
    final ChatActivity activity;

    ChatBackListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
