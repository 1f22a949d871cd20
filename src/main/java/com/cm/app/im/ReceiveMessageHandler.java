/*
 * Handles messages delivered to the open chat screen and acts only on what 10004, whose Intent
 * carries a ChatMessage under ChatMessageObject. A text message from normalizedAccount is added to
 * the list as an incoming free SMS and scrolled into view. One from any other sender goes to
 * AppUtils.sendAudioMessage with the normalized number and the resolved name. Audio messages only
 * produce a toast.
 */
package com.cm.app.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cm.app.tools.PhoneNumberNormalizer;
import com.cm.app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

final class ReceiveMessageHandler extends Handler {
    final ChatActivity activity;

    ReceiveMessageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10004:
                ChatMessage chatMessage = (ChatMessage) ((Intent)msg.obj).getSerializableExtra("ChatMessageObject");
                switch (chatMessage.getType()) {
                    case 1001:
                        TextChatMessage textChatMessage = (TextChatMessage) chatMessage;
                        String senderNumber = textChatMessage.getPhone();
                        String content = textChatMessage.getContent();
                        Uri bufferUri = textChatMessage.getUri();
                        // The raw sender number is compared with normalizedAccount, and
                        // normalization is applied only to the number passed on. A null on either
                        // side counts as another sender.
                        if (senderNumber == null
                                || this.activity.normalizedAccount == null
                                || !senderNumber.equals(this.activity.normalizedAccount)) {
                            String contactName = AppUtils.resolveName(this.activity.imConnection, senderNumber);
                            AppUtils.sendAudioMessage(this.activity, PhoneNumberNormalizer.normalizePhone(senderNumber), content, bufferUri, contactName);
                            return;
                        }
                        HashMap<String, String> map = new HashMap();
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        // Send type 1 with the free-SMS tag makes the adapter draw an incoming
                        // bubble; the time is the local receipt time, not the message's own
                        // timestamp.
                        map.put(this.activity.messageLoader.KEY_SEND_TYPE, "1");
                        map.put(this.activity.messageLoader.KEY_TIME, time);
                        map.put(this.activity.messageLoader.KEY_CONTENT, content);
                        map.put(this.activity.messageLoader.KEY_TYPE, ChatActivity.freeSmsTag);
                        this.activity.messages.add(map);
                        this.activity.messageAdapter.notifyDataSetChanged();
                        this.activity.messageList.requestFocusFromTouch();
                        this.activity.messageList.setSelection(this.activity.messages.size() - 1);
                        return;
                    case 1002:
                        Toast.makeText(this.activity, "您的版本不支持语音聊天", 0).show();
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }
}
