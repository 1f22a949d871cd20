/*
 * Connection callback for binding to the IM service. Connecting only logs. Disconnecting clears
 * the activity's XMPP facade and login task, so neither is used again until message 10020 reads a
 * facade from IMService and builds a new task.
 */
package com.cm.app.call;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cm.app.HBLog;

final class ImServiceConnection implements ServiceConnection
{
	final MaxContactApp activity;

	private ImServiceConnection(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	ImServiceConnection(MaxContactApp maxContact, byte unused)
	{
		this(maxContact);
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		HBLog.i("*************IMServiceConnection*************");
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		this.activity.xmppFacade = null;
		this.activity.loginTask = null;
	}
}
