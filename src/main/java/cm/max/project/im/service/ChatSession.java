package cm.max.project.im.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import cm.max.project.im.service.a.ChatStub;
import cm.max.project.im.service.a.MessageListener;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;

/**
 * One chat with one contact over a Smack chat. It keeps the messages sent and received, and hands
 * each received message to its listeners through ChatBroadcastListener.
 */
public class ChatSession extends ChatStub {

	final RemoteCallbackList<MessageListener> listeners = new RemoteCallbackList<MessageListener>();
	String chatState;
	private final Chat chat;
	private final List<Message> messages = new ArrayList<Message>();
	private boolean active;

	ChatSession(Chat chat) {
		this.chat = chat;
		chat.addMessageListener(new ChatBroadcastListener(this));
	}

	void addMessage(Message message) {
		synchronized (messages) {
			messages.add(message);
		}
	}

	/**
	 * Sends body and subject to the chat's participant, in the chat's thread.
	 */
	public void sendMessage(Message message) throws RemoteException {
		org.jivesoftware.smack.packet.Message send = new org.jivesoftware.smack.packet.Message();
		send.setBody(message.getBody());
		send.setSubject(message.getSubject());
		try {
			chat.sendMessage(send);
		} catch (XMPPException e) {
			throw new RemoteException(e.getMessage());
		}
		addMessage(message);
	}

	public void sendText(String text) throws RemoteException {
		Message message = new Message(chat.getParticipant());
		message.setBody(text);
		sendMessage(message);
	}

	public void addListener(MessageListener listener) {
		if (listener != null) {
			listeners.register(listener);
		}
	}

	public void removeListener(MessageListener listener) {
		if (listener != null) {
			listeners.unregister(listener);
		}
	}

	public List getMessages() {
		synchronized (messages) {
			return new ArrayList<Message>(messages);
		}
	}

	public String getThreadId() {
		return chat.getThreadID();
	}

	public Contact getContact() {
		return new Contact(chat.getParticipant());
	}

	public void setEnabled(boolean enabled) {
		active = enabled;
	}

	public boolean isActive() {
		return active;
	}

	Chat getChat() {
		return chat;
	}
}
