package cm.max.project.im.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import cm.max.project.im.service.a.ChatManagerStub;
import cm.max.project.im.service.a.IChat;
import cm.max.project.im.service.a.IChatManagerListener;
import cm.max.project.im.service.a.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The chats of one connection over Smack's chat manager: one session for each contact (bare JID),
 * the latest one when the contact opened another. Every new chat, made here or by an incoming
 * message, is told to the registered IChatManagerListeners.
 */
public class ChatManagerAdapter extends ChatManagerStub implements ChatManagerListener {

	private final ChatManager manager;
	private final Map<String, ChatSession> chats = new HashMap<String, ChatSession>();
	private final RemoteCallbackList<IChatManagerListener> managerListeners = new RemoteCallbackList<IChatManagerListener>();

	ChatManagerAdapter(ChatManager manager) {
		this.manager = manager;
		manager.addChatListener(this);
	}

	public void chatCreated(Chat chat, boolean createdLocally) {
		ChatSession session = new ChatSession(chat);
		registerChat(session);
		synchronized (managerListeners) {
			int n = managerListeners.beginBroadcast();
			for (int j = 0; j < n; j++) {
				try {
					managerListeners.getBroadcastItem(j).onChatCreated(session, createdLocally);
				} catch (RemoteException e) {
					Log.w("ChatManagerAdapter", "Error while telling a new chat", e);
				}
			}
			managerListeners.finishBroadcast();
		}
	}

	public IChat createChat(Contact with, MessageListener listener) {
		ChatSession session;
		synchronized (chats) {
			session = chats.get(with.getNumber());
		}
		if (session == null) {
			manager.createChat(with.getJid(), null);
			synchronized (chats) {
				session = chats.get(with.getNumber());
			}
		}
		session.addListener(listener);
		return session;
	}

	public IChat createChat(Contact with) {
		return createChat(with, null);
	}

	public void registerChat(IChat chat) {
		ChatSession session = (ChatSession) chat;
		synchronized (chats) {
			chats.put(StringUtils.parseBareAddress(session.getChat().getParticipant()), session);
		}
	}

	public void unregisterChat(IChat chat) {
		ChatSession session = (ChatSession) chat;
		synchronized (chats) {
			chats.values().remove(session);
		}
	}

	public void addChatManagerListener(IChatManagerListener listener) {
		if (listener != null) {
			managerListeners.register(listener);
		}
	}

	public void removeManagerListener(IChatManagerListener listener) {
		if (listener != null) {
			managerListeners.unregister(listener);
		}
	}

	/**
	 * The contacts of the open chats.
	 */
	public List getChats() {
		List<Contact> contacts = new ArrayList<Contact>();
		synchronized (chats) {
			for (ChatSession session : chats.values()) {
				contacts.add(session.getContact());
			}
		}
		return contacts;
	}
}
