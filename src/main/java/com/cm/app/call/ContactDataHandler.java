package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

import com.cm.app.tools.ContactsManager;

import java.util.List;

/**
 * 联系人页面的数据：通讯录载入完毕(202)、收藏载入或改变(203、207)，好友与联系人匹配的结果
 * (17联系人、18好友、19收藏)，以及延迟的刷新.
 */
final class ContactDataHandler extends Handler {

	static final int REFRESH = 20;

	final MaxContactApp activity;

	ContactDataHandler(MaxContactApp maxContact) {
		activity = maxContact;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			activity.contacts.clear();
			activity.contacts.addAll((List) msg.obj);
			activity.refreshList(-2);
			break;
		case 18:
			activity.friendsAdapter.notifyDataSetChanged();
			break;
		case 19:
			activity.favorites.clear();
			activity.favorites.addAll((List) msg.obj);
			activity.refreshList(-4);
			break;
		case REFRESH:
			activity.refresh();
			break;
		case 202:
			activity.showContacts(ContactsManager.getInstance(activity).getContacts());
			// 好友已在时，把好友的帐号标到联系人上
			if (activity.imApplication.contactList.size() > 0) {
				new Thread(new ContactFriendMatcher(activity)).start();
			}
			break;
		case 203:
		case 207:
			activity.favorites.clear();
			activity.favorites.addAll(ContactsManager.getInstance(activity).getFavorites());
			activity.refreshList(-4);
			break;
		default:
			break;
		}
	}
}
