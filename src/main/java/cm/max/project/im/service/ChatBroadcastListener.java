/*
 * Smack chat listener that, for each incoming message, wraps it as the service Message, stores it
 * in the ChatSession and pushes it to every registered MessageListener. For chat state changes, it
 * records the state name on the session and calls onChatCreated on each listener.
 */
package cm.max.project.im.service;

import android.os.RemoteException;
import android.util.Log;

import cm.max.project.im.service.a.MessageListener;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smackx.ChatState;
import org.jivesoftware.smackx.ChatStateListener;

/**
 * Relays chat messages and chat state changes to the registered listeners
 */
final class ChatBroadcastListener implements ChatStateListener {
	final ChatSession session;

	/**
	 * Full constructor
	 * @param session The chat session
	 */
	public ChatBroadcastListener(ChatSession session) {
		this.session = session;
	}


	/**
	 * {@inheritDoc}
	 *
	 * @see org.jivesoftware.smackx.ChatStateListener#processMessage(org.jivesoftware.smack.Chat, org.jivesoftware.smack.packet.Message)
	 */

	public final void processMessage(Chat chat, org.jivesoftware.smack.packet.Message msg) {

		Message msgApi = new Message(msg);
		int maxJ;
		session.addMessage(msgApi);
		// The count returned by beginBroadcast bounds the loop, and each beginBroadcast is matched
		// by finishBroadcast below. RemoteException is caught per listener, so one failing
		// callback neither stops the others nor skips finishBroadcast.
		maxJ = session.listeners.beginBroadcast();
		for (int j = 0; j < maxJ; j++) {
			MessageListener listener = session.listeners.getBroadcastItem(j);
			if (listener != null) {
				try {
					listener.onMessageReceived(session, msgApi);
				} catch (RemoteException e) {
					Log.w("ChatAdapter", "Error while diffusing message to listener", e);
				}
			}
		}	
		session.listeners.finishBroadcast();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see org.jivesoftware.smackx.ChatStateListener#stateChanged(org.jivesoftware.smack.Chat, org.jivesoftware.smackx.ChatState)
	 */
	

	public final void stateChanged(Chat chat, ChatState state) {
		// Stores the enum constant's name, for example "composing" for ChatState.composing.
		session.chatState = state.name();
		int maxJ = session.listeners.beginBroadcast();
		for (int j = 0; j < maxJ; j++) {
			MessageListener listener = session.listeners.getBroadcastItem(j);
			try {
				listener.onChatCreated(session);
			} catch (RemoteException e) {
				Log.w("ChatAdapter", e.getMessage());
			}
		}
		session.listeners.finishBroadcast();
	}
}
