/*
 * Sends the input box text in the activity's current mode after checking that it is not empty.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.util.DialogFactory;

final class SendClickListener implements OnClickListener {
    final ChatActivity activity;
    
    SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String message = this.activity.inputBox.getText().toString();
        // Only the exact empty string is refused; whitespace-only text passes and is sent.
        if ("".equals(message)) {
            DialogFactory.showConfirmDialog(this.activity.context, null, null, "请输入短信内容！", null, null, -1, -2);
        } else if (this.activity.mode == 2) {
            // Mode 2 adds the text to the list and the SMS store, then sends it as a system SMS.
            ChatActivity.appendSentMessage(this.activity, message);
            ChatActivity.sendNormalSms(this.activity, message);
        } else if (this.activity.mode == 0) {
            ChatActivity.sendFreeMessage(this.activity, message);
        } else if (this.activity.mode == 1) {
            ChatActivity.sendSaveMessage(this.activity, message);
        }
    }
}
