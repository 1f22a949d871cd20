/*
 * Roster callback from the IM service that forwards changes to the activity's messageHandler. A
 * presence change becomes one 10012 message carrying the jid. Each removed address becomes its own
 * 10010 message holding an Intent with a "jid" extra. Added and updated entries are only logged.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cm.max.project.im.service.PresenceAdapter;
import cm.max.project.im.service.a.IIMRosterListenerStub;

import com.cm.app.HBLog;

import java.util.List;

final class RosterListener extends IIMRosterListenerStub
{
	final MaxContactApp activity;

	private RosterListener(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	RosterListener(MaxContactApp maxContact, byte unused)
	{
		this(maxContact);
	}

	@Override
	public final void onPresenceChanged(PresenceAdapter presence)
	{
		HBLog.i("***********onPresenceChanged");
		Message message = new Message();
		message.obj = presence.getJid();
		message.what = 10012;
		this.activity.messageHandler.sendMessage(message);
	}

	@Override
	public final void onRosterAdded(List addresses)
	{
		HBLog.i("***********onEntriesAdded");
	}

	@Override
	public final void onRosterUpdated(List addresses)
	{
		HBLog.i("***********onEntriesUpdated");
	}

	@Override
	public final void onRosterRemoved(List addresses)
	{
		HBLog.i("***********onEntriesDeleted");
		// An empty list sends nothing; the cast assumes every element is a String jid.
		for (String jid : (List<String>) addresses)
		{
			Message message = new Message();
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putString("jid", jid);
			intent.putExtras(extras);
			message.obj = intent;
			message.what = 10010;
			this.activity.messageHandler.sendMessage(message);
		}
	}
}
