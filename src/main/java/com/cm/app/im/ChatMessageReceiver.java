/*
 * Receives incoming chat messages, parses each into a ChatMessage and routes it by type. Type 1001
 * is broadcast at once on CM_IM_ACTION with flag 10004. Type 1002 goes to a VoiceDownloadThread,
 * which fetches the audio first and broadcasts later. Other types are dropped, and any exception
 * is printed and swallowed, so the callback never throws.
 */
package com.cm.app.im;

import android.content.Context;
import android.content.Intent;

import cm.max.project.im.service.Message;
import cm.max.project.im.service.a.IChat;
import cm.max.project.im.service.a.MessageListenerStub;

import com.cm.app.HBLog;

public final class ChatMessageReceiver extends MessageListenerStub {

    private Context context;

    public ChatMessageReceiver(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void onChatCreated(IChat ichat) {

    }

    @Override
    public final void onMessageReceived(IChat ichat, Message message) {
        try {
            ChatMessage cmsg = ChatMessageHelper.parseChatMessage(ichat, message);
            switch (cmsg.getType()) {
                case 1001:
                    // 普通消息直接广播
                    Intent i = new Intent("CM_IM_ACTION");
                    // Limiting the intent to this app's package keeps the broadcast inside the
                    // app.
                    i.setPackage(this.context.getPackageName());
                    i.putExtra("flag", 10004);
                    i.putExtra("ChatMessageObject", cmsg);
                    this.context.sendBroadcast(i);
                    break;
                case 1002:
                    HBLog.i("语音信息来了");
                    // 后台下载语音消息
                    AudioChatMessage acm = (AudioChatMessage) cmsg;
                    Thread t = new VoiceDownloadThread(this.context, acm);
                    t.start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
