/*
 * Links the chat screen to the application's messaging service facade. parseChatMessage turns an
 * incoming service Message with a JSON body into an AudioChatMessage or a TextChatMessage, tagged
 * with the contact's number and avatar URI. sendMessage finds or creates a chat for the recipient
 * and sends through it.
 */
package com.cm.app.im;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.Contact;
import cm.max.project.im.service.Message;
import cm.max.project.im.service.a.IChat;
import cm.max.project.im.service.a.IChatManager;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.service.a.MessageListener;
import cm.max.project.im.service.a.Roster;

import com.cm.app.HBLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageHelper {
    public static ChatMessage parseChatMessage(IChat chat,Message message) throws RemoteException, JSONException {
        Uri thumbnail = chat.getContact().getAvatarUri();
        String senderNumber = chat.getContact().getNumber();
        String rawJsonBody = message.getBody().toString();

        ChatMessage chatMessage = null;
        JSONObject jsonBody = new JSONObject(rawJsonBody);
        // audioFileUrl is checked first, so a body carrying both keys becomes an audio message;
        // the URL is passed as the content argument.
        if (jsonBody.has("audioFileUrl")) {
            //语音聊天短信
            String audioUrl = jsonBody.getString("audioFileUrl");
            chatMessage = new AudioChatMessage(senderNumber,audioUrl,thumbnail);
        } else if (jsonBody.has("msgTxt")) {
            //免费短信
            String sms = jsonBody.getString("msgTxt");
            chatMessage = new TextChatMessage(senderNumber,sms,thumbnail);
        }

        // Returns null when the body has neither key; a body that is not a JSON object throws
        // JSONException instead.
        return chatMessage;
    }

    public static void sendMessage(Context context,Message message) throws RemoteException{
            MaxApplication maxApp = (MaxApplication)(context.getApplicationContext());
            IXmppFacade xmppFacade = maxApp.getXmppFacade();
            MessageListener messageListener = maxApp.getMessageListener();
            // With no roster, the method returns without sending and without signalling it.
            Roster roster = xmppFacade.getConnection(false);
            if (roster != null){
                IChatManager chatManager = xmppFacade.getChatManager();
                String toPhone = message.getTo();
                Contact contact = roster.findContact(toPhone);
                // A recipient missing from the roster still gets a chat, through a new Contact
                // built from the to-address.
                if (contact == null ){
                    contact = new Contact(toPhone);
                }
                IChat chat = chatManager.createChat(contact);
                HBLog.i("chat == " + chat);
                // Only when the one-argument createChat returns null is a chat created with the
                // application's message listener.
                if (chat == null){
                    chat = chatManager.createChat(contact,messageListener);
                }
                chat.sendMessage(message);
            }
    }
}
