package com.cm.app.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cm.max.voip.VoipProxy;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryServerInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.account.UserLoginApp;
import com.cm.app.tools.ADSharedData;
import com.cm.app.util.AppUtils;

import java.util.List;

/**
 * Results for the main screen: the server information query (4096) started by queryServerInfo,
 * the friend list (4100) that applying it starts, and the VoIP service bind (4353).
 */
final class RefreshHandler extends Handler
{
	final HBMainScreen screen;

	RefreshHandler(HBMainScreen screen)
	{
		super();
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 4096:
			QueryServerInfo serverInfo = (QueryServerInfo) msg.obj;
			if (serverInfo.isOperationSuccess())
			{
				UserLoginApp.applyServerInfo(screen.getApplicationContext(), serverInfo, this);
				screen.app.setQueryServerInfo(serverInfo);
				new ADSharedData(screen).writeData(serverInfo.getPlugins_());
			}
			else
			{
				HBLog.i("Query Server Info", "-------> fail "
						+ serverInfo.GetErrorDescription(serverInfo.GetLastError()));
			}
			break;
		case 4100:
			QueryFriendsInfo friendsInfo = (QueryFriendsInfo) msg.obj;
			List<ContactBean> imContacts = friendsInfo.getIMContacts();
			screen.app.setVCardFriendMap(friendsInfo.getvCardFriendAllMap());
			if (imContacts != null && imContacts.size() != 0)
			{
				screen.app.contactList.clear();
				screen.app.contactList.addAll(AppUtils.convertContacts(imContacts));
				Intent intent = new Intent("CM_IM_ACTION");
				intent.setPackage(screen.getPackageName());
				intent.putExtra("flag", 10008);
				screen.sendBroadcast(intent);
			}
			break;
		case 4353:
			// The VoIP service is bound: a library that is not registered is restarted.
			if (!VoipProxy.isConnected())
			{
				VoipProxy.stopRemote();
			}
			break;
		default:
			break;
		}
	}
}
