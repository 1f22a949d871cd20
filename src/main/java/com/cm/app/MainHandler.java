/*
 * Handles three message codes for the HBMain it holds: server-info results, friends-info results
 * and a request to finish. Each result arrives as msg.obj and is cast to the matching query type.
 * Its data goes into main's application object, shared data and broadcasts.
 */
package com.cm.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryServerInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.account.UserLoginApp;
import com.cm.app.tools.ADSharedData;
import com.cm.app.util.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smackx.packet.VCard;

final class MainHandler extends Handler {
   final HBMain  main;
   MainHandler(HBMain hbmain) { 
	 main = hbmain;
   }

    /**
     * Runs on the looper of the handler's thread; the loading animation is always started first,
     * before any message is dispatched, whatever the value of what.
     */
    public final void handleMessage(Message msg) {
    	HBMain.startLoadingAnimation(main);
		switch (msg.what) {
		// A 4096 message carries a QueryServerInfo. On success, its settings are applied through
		// main.loginHandler, it is stored on the application and its plugin list is written by
		// ADSharedData before the status text is updated. On failure, only the error description
		// is logged.
		case 4096:
			QueryServerInfo serverInfo = (QueryServerInfo) msg.obj;
			if (serverInfo.isOperationSuccess()) {
				UserLoginApp.applyServerInfo(main.getApplicationContext(),
						serverInfo, main.loginHandler);
				main.app.setQueryServerInfo(serverInfo);
				ADSharedData adSharedData = new ADSharedData(main);
				adSharedData.writeData(serverInfo.getPlugins_());
				main.loginText.setText("获取服务器信息完成......");
			} else {
				HBLog.i("Query Server Info",
						"-------> fail "
								+ serverInfo.GetErrorDescription(serverInfo
										.GetLastError()));
			}
			break;
		// A 4100 message carries a QueryFriendsInfo. The vCard map is stored even when there are
		// no contacts, but the contact list is replaced and the CM_IM_ACTION broadcast is sent
		// only when at least one contact came back.
		case 4100:
			HBLog.i("QueryFriendsInfo加载完成");
			QueryFriendsInfo queryFriendsInfo = (QueryFriendsInfo) msg.obj;
			List<ContactBean> iMContacts = queryFriendsInfo.getIMContacts();
			HashMap<String, VCard> vCardFriendMap = queryFriendsInfo.getvCardFriendAllMap();
			main.app.setVCardFriendMap(vCardFriendMap);
			if (iMContacts != null && iMContacts.size() != 0) {
				main.app.contactList.clear();
				MaxApplication.getInstance().contactList.addAll(AppUtils.convertContacts(iMContacts));
				Intent intent = new Intent("CM_IM_ACTION");
				intent.putExtra("flag", 10008);
				main.sendBroadcast(intent);
			}
			break;
		// A 107 message closes main.
		case 107:
			main.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
