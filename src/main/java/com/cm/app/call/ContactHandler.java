/*
 * Main-thread handler of the contacts activity that turns numeric message codes into UI updates
 * and IM session steps. Codes 100 to 102 load new contact, friend or favorite lists into their
 * adapters with the current search text, and 4100 and 4160 apply results of web queries. For IM
 * login, 10019 and 10013 start a login and 10020 runs a LoginTask on the service facade. After
 * success, 10003 attaches roster and chat listeners, and 10001 or 10011 schedule a relogin as
 * 10013 after getReloginDelay. Code 10008 starts the favorites marker and ContactFriendMatcher
 * threads.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import cm.max.project.im.IMService;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryNewestPreferential;

import com.cm.app.HBLog;
import com.cm.app.im.ChatMessage;
import com.cm.app.im.TextChatMessage;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.FavoriteContactsMarker;
import com.cm.app.tools.PhoneNumberNormalizer;
import com.cm.app.util.AppUtils;

import java.util.List;

final class ContactHandler extends Handler
{
	final MaxContactApp activity;

	ContactHandler(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 24:
			this.activity.selectedCountView.setText("选择(" + MaxContactApp.selectedContacts.size() + ")");
			break;
		case 100:
		{
			String searchKey = activity.searchBox.getText().toString();
			List contacts = (List)msg.obj;
			// The search key is read when the list arrives, so the adapter gets whatever text is
			// typed at that moment rather than when loading began.
			activity.contactsAdapter.setContacts(contacts);
			activity.contactsAdapter.setSearchKey(searchKey);
			activity.contactsAdapter.notifyDataSetChanged();
			activity.progressView.setVisibility(View.GONE);
			break;
		}
		case 101:
		{
			String searchKey = activity.searchBox.getText().toString();
			List friends = (List)msg.obj;
			activity.friendsAdapter.setContacts(friends);
			activity.friendsAdapter.setSearchKey(searchKey);
			activity.friendsAdapter.notifyDataSetChanged();
			activity.progressView.setVisibility(View.GONE);
			break;
		}
		case 102:
		{
			String searchKey = activity.searchBox.getText().toString();
			List favorites = (List)msg.obj;
			activity.favoritesAdapter.setContacts(favorites);
			activity.favoritesAdapter.setSearchKey(searchKey);
			activity.favoritesAdapter.notifyDataSetChanged();
			activity.progressView.setVisibility(View.GONE);
			break;
		}
		case 107:
			// 0 is View.VISIBLE, so the result layout is hidden only if it is currently shown.
			if (this.activity.searchResultLayout.getVisibility() == 0)
				this.activity.searchResultLayout.setVisibility(View.GONE);
			break;
		case 108:
		{
			// With contacts loaded only the hint is updated with their count, otherwise
			// loadContacts(1) is requested; favorites are reloaded from ContactsManager either
			// way.
			if ((this.activity.contacts != null) && (this.activity.contacts.size() != 0))
			{
				this.activity.searchBox.setHint("搜索联系人 - 共有" + this.activity.contacts.size() + "个联系人");
			}
			else
			{
				this.activity.loadContacts(1);
			}
			this.activity.favorites.clear();
			List favorites = ContactsManager.getInstance(this.activity.context).getFavorites();
			this.activity.favorites.addAll(favorites);
			this.activity.favoritesAdapter.notifyDataSetChanged();
			break;
		}
		case 4100:
		{
			this.activity.friendsListView.resetHeader();
			QueryFriendsInfo friendsInfo = (QueryFriendsInfo)msg.obj;
			this.activity.finishFriendsQuery();
			this.activity.loadingView.setVisibility(View.GONE);
			// Only a successful query with at least one contact replaces contactList; a failed or
			// empty result keeps the previous friends list.
			if ((friendsInfo.isOperationSuccess()) && (friendsInfo.getIMContacts() != null) && (friendsInfo.getIMContacts().size() != 0))
			{
				// The shared list is cleared and refilled in place, so the adapter and the matcher
				// threads that read imApplication.contactList keep using the same list object.
				this.activity.imApplication.contactList.clear();
				this.activity.imApplication.contactList.addAll(AppUtils.convertContacts(friendsInfo.getIMContacts()));
				this.activity.friendsAdapter.setContacts(this.activity.imApplication.contactList);
				this.activity.friendsAdapter.notifyDataSetChanged();
				// Mode -3 is the friends mode (SearchTextListener uses the friends adapter for
				// it), so the friends tab and search adapter are switched in only then.
				if (this.activity.searchMode == -3)
				{
					activity.showFriendsTab();
					activity.searchBox.setAdapter(this.activity.friendsAdapter);
					activity.searchBox.setHint("搜索好友 - 共有" + this.activity.imApplication.contactList.size() + "个好友");
				}
				Intent intent = new Intent("update_im_name_action");
				this.activity.sendBroadcast(intent);
			}
			break;
		}
		case 4160:
		{
			QueryNewestPreferential preferential = (QueryNewestPreferential)msg.obj;
			if (preferential.isOperationSuccess())
			{
				this.activity.showPreferential(preferential);
			}
			break;
		}
		case 10001:
		{
			HBLog.i("IM断开网络连接");
			this.activity.dismissLoginDialog();
			try
			{
				// Unbinding a connection that is not bound throws IllegalArgumentException, which
				// is only logged so the relogin below is still scheduled.
				MaxApplication.getInstance().unbindService(this.activity.imServiceConnection);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			// Removing any pending 10013 first keeps only one relogin scheduled however many
			// disconnects arrive.
			this.activity.messageHandler.removeMessages(10013);
			this.activity.messageHandler.sendEmptyMessageDelayed(10013, this.activity.getReloginDelay());
			break;
		}
		case 10003:
		{
			this.activity.messageHandler.sendEmptyMessage(10015);
			this.activity.messageHandler.removeMessages(10013);
			this.activity.resetRelogin();
			HBLog.i("IM登录成功");
			activity.prepareIMLogin();
			this.activity.imApplication = (MaxApplication)this.activity.getApplication();
			try
			{
				// These are remote calls; a RemoteException or a null facade is only logged, and
				// the handler still sends 10018 and dismisses the login dialog.
				this.activity.rosterConnection = this.activity.xmppFacade.getConnection(false);
				if (this.activity.rosterConnection != null)
				{
					this.activity.rosterConnection.addRosterListener(this.activity.rosterListener);
					this.activity.chatManager = this.activity.xmppFacade.getChatManager();
					this.activity.chatManager.addChatManagerListener(this.activity.chatManagerListener);
				}
				else
				{
					HBLog.w("----->", "can't create im view, roster is null...");
				}
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			this.activity.messageHandler.sendEmptyMessage(10018);
			this.activity.dismissLoginDialog();
			break;
		}
		case 10004:
		{
			Intent intent = (Intent)msg.obj;
			ChatMessage chatMessage = (ChatMessage)intent.getSerializableExtra("ChatMessageObject");
			// A text message is shown as a notification while no chat is shown (an open chat shows
			// or notifies it itself); tapping it opens the chat with the sender.
			switch (chatMessage.getType())
			{
			case 1001:
				if (!this.activity.imApplication.chatShown)
				{
					TextChatMessage textMessage = (TextChatMessage)chatMessage;
					String sender = textMessage.getPhone();
					AppUtils.sendAudioMessage(this.activity, PhoneNumberNormalizer.normalizePhone(sender), textMessage.getContent(), textMessage.getUri(), AppUtils.resolveName(this.activity.rosterConnection, sender));
				}
				return;
			default:
				return;
			}
		}
		case 10006:
		{
			HBLog.i("IM好友聊天框打开");
			String jid = ((Intent)msg.obj).getStringExtra("jid");
			// Cancels the notification whose id is the hash code of the opened chat's jid.
			AppUtils.cancelNotification(this.activity, jid.hashCode());
			break;
		}
		case 10008:
			new Thread(new FavoriteContactsMarker(this.activity.context, this.activity.imApplication.contactList)).start();
			new Thread(new ContactFriendMatcher(this.activity)).start();
			break;
		case 10011:
		{
			HBLog.i("IM登录超时");
			this.activity.dismissLoginDialog();
			this.activity.messageHandler.removeMessages(10013);
			this.activity.messageHandler.sendEmptyMessageDelayed(10013, this.activity.getReloginDelay());
			break;
		}
		case 10013:
			HBLog.i("重新登录IM");
			this.activity.startIMLogin();
			break;
		case 10019:
			HBLog.i("初始化正在登录IM");
			this.activity.startIMLogin();
			// Starts the newest-preferential query on its own thread only while
			// preferentialQueried is false.
			if (!this.activity.preferentialQueried)
			{
				new Thread(new QueryNewestPreferential(this.activity.getApplicationContext(), this.activity.messageHandler)).start();
			}
			break;
		case 10020:
		{
			HBLog.i("登录IM中...");
			this.activity.xmppFacade = IMService.xmppFacade;
			// A fresh LoginTask starts in PENDING state, so it runs whenever IMService already
			// holds a facade; with no facade nothing runs until the next 10020.
			this.activity.loginTask = new LoginTask(activity);
			if ((this.activity.xmppFacade != null) && (this.activity.loginTask.getStatus() == AsyncTask.Status.PENDING))
			{
				IXmppFacade[] facades = new IXmppFacade[1];
				facades[0] = this.activity.xmppFacade;
				this.activity.loginTask = ((LoginTask)this.activity.loginTask.execute(facades));
			}
			break;
		}
		default:
			break;
		}
	}
}
