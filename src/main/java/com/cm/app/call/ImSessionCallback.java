/*
 * Chat manager listener that, when a chat is created, closes any open login dialog, stores the
 * chat as the activity's current imChat, enables it and attaches the activity's chat listener.
 */
package com.cm.app.call;

import android.os.RemoteException;

import cm.max.project.im.service.a.ChatManagerListenerStub;
import cm.max.project.im.service.a.IChat;

final class ImSessionCallback extends ChatManagerListenerStub {
	final MaxContactApp activity;

	private ImSessionCallback(MaxContactApp maxContact) {
		activity = maxContact;
	}

	ImSessionCallback(MaxContactApp maxContact, byte unused) {
		this(maxContact);
	}

	@Override
	public final void onChatCreated(IChat chat, boolean locally)
			throws RemoteException {
		if (this.activity.loginDialog != null)
			this.activity.loginDialog.dismiss();
		// imChat is replaced for every new chat, so only the most recent one is held.
		this.activity.imChat = chat;
		this.activity.imChat.setEnabled(true);
		this.activity.imChat.addListener(this.activity.chatListener);
	}
}
