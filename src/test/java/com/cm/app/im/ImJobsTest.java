package com.cm.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.servers.base.Tools;
import cm.max.webinterface.UploadContacts;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.call.MaxImSubscription;
import com.cm.app.contact.ContactJobsTest;

import xmpp.XmppServer;

/**
 * The IM jobs from the app's start. The friends are other users of the service: each registers
 * through the back end and logs in with Smack directly, as a second device would; the app's user
 * has backed up a contact with the friend's number, so the back end lists the friend (4100).
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

	/** Registers a user through the back end (6/0001), as that user's phone does: account and password. */
	public static String[] register(AppHost host, String phone) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(host.server.url() + "/gprs/ma.asp?si=6&cd=0001").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("ap=" + Tools.k(Tools.escape(phone)) + "&pc=" + Tools.k(Tools.escape("46000" + phone)))
					.getBytes(StandardCharsets.UTF_8));
		}
		String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("account=\"(\\d+)\".*pwd=\"(\\d+)\"").matcher(reply);
		assertTrue(reply, m.find());
		return new String[] { m.group(1), m.group(2) };
	}

	/** A user's own device, logged in to the IM server with Smack under the given resource. */
	public static XMPPConnection device(String account, String password, String resource) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration(XmppServer.HOST, XmppServer.start(), XmppServer.DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(false);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		connection.login(account, password, resource);
		return connection;
	}

	static String jid(String account) {
		return account + "@" + XmppServer.DOMAIN;
	}

	/**
	 * From the start to the contacts tab, logged in to IM, with the given friends (name, number,
	 * ...) backed up and listed.
	 */
	public static MaxContactApp loggedIn(AppHost host, String... friends) throws Exception {
		Activity main = host.mainScreen();
		List<ContactBean> contacts = new ArrayList<ContactBean>();
		for (int i = 0; i < friends.length; i += 2) {
			ContactBean bean = new ContactBean();
			bean.contactName_ = friends[i];
			bean.phones_.add(friends[i + 1]);
			contacts.add(bean);
		}
		if (!contacts.isEmpty()) {
			new UploadContacts(host.app, new Handler(Looper.getMainLooper()), contacts).run();
		}
		host.tap(main.findViewById(R.id.btn_myfriends), 100);
		MaxApplication app = (MaxApplication) host.app;
		host.until(() -> app.getXmppFacade() != null && app.contactList.isEmpty() == contacts.isEmpty(), 10000);
		return (MaxContactApp) ((ActivityGroup) main).getLocalActivityManager().getActivity("contact");
	}

	/** Taps the row of the list that shows the text. */
	public static void tapRow(AppHost host, ListView list, String text) throws Exception {
		View item = ContactJobsTest.child(list, text);
		list.performItemClick(item, list.getPositionForView(item), 0);
		host.settle(300);
	}

	/** The first list in the view tree. */
	static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list title, then "好友": the friends list. */
	static ListView friendsList(AppHost host, MaxContactApp tab) throws Exception {
		host.click(tab.findViewById(R.id.group_title), 100);
		tapRow(host, (ListView) tab.findViewById(R.id.group_list), "好友");
		// the list is filtered anew (on the filter's thread), which redraws its rows
		host.settle(1000);
		return (ListView) tab.findViewById(R.id.friends_list);
	}

	/** The friend's row, its details, the message button of the account row: the chat. */
	static ChatActivity openChat(AppHost host, MaxContactApp tab, String friendName) throws Exception {
		ListView friends = friendsList(host, tab);
		host.click(ContactJobsTest.child(friends, friendName).findViewById(R.id.item_show_layout), 300);
		host.click(ContactJobsTest.child(friends, friendName).findViewById(R.id.item_hide_thirdlayout), 300);
		MaxContactDetail detail = (MaxContactDetail) host.top();
		View accountRow = ((ViewGroup) detail.findViewById(R.id.phonesLayout)).getChildAt(0);
		host.click(accountRow.findViewById(R.id.sms_layout), 300);
		return (ChatActivity) host.top();
	}

	/** Types the text and taps 发送. */
	static void send(AppHost host, ChatActivity chat, String text) throws Exception {
		chat.inputBox.setText(text);
		host.click(chat.findViewById(R.id.chatPost), 300);
	}

	/** The messages that reach the device, by body. */
	static BlockingQueue<String> inbox(XMPPConnection device) {
		final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		device.addPacketListener(p -> bodies.add(((Message) p).getBody()), new MessageTypeFilter(Message.Type.chat));
		return bodies;
	}

	static List<Notification> chatNotifications(AppHost host) {
		NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> out = new ArrayList<Notification>();
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			if ("chat".equals(n.getChannelId())) {
				out.add(n);
			}
		}
		return out;
	}

	@Test
	public void imLoginListsTheFriendsWhoGoOnlineAndOffline() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		register(host, "13900000002");
		MaxContactApp tab = loggedIn(host, "老同学", "13900000001", "老张", "13900000002", "外卖", "13911112222");
		MaxApplication app = (MaxApplication) host.app;
		assertTrue(app.getXmppFacade().getAccount().isAuthenticated());
		NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("IM已登录", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));

		ListView friends = friendsList(host, tab);
		assertEquals("a number that is not registered is no friend", Arrays.asList("老同学", "老张"), ContactJobsTest.names(friends));
		assertTrue(AppHost.texts(friends).contains("老同学"));
		assertEquals("搜索好友 - 共有2个好友", ((AutoCompleteTextView) tab.findViewById(R.id.search_box)).getHint().toString());

		ContactBean bean = null;
		for (ContactBean c : app.contactList) {
			bean = friend[0].equals(c.account_) ? c : bean;
		}
		ContactBean oldFriend = bean;
		assertTrue(oldFriend.isFreeCall);
		String me = HBSystemInfo.getAccount(host.app);
		XmppServer.push(me, "<notify type=\"info\" action=\"del_friend\" from=\"" + friend[0] + "\"><title>下线</title></notify>");
		host.until(() -> !oldFriend.isFreeCall, 5000);
		XmppServer.push(me, "<notify type=\"info\" action=\"add_friend\" from=\"" + friend[0] + "\"><title>上线</title></notify>");
		host.until(() -> oldFriend.isFreeCall, 5000);
	}

	@Test
	public void chatSendsEachMessageToTheFriendsDevice() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		XMPPConnection device = device(friend[0], friend[1], "phone");
		BlockingQueue<String> received = inbox(device);
		MaxContactApp tab = loggedIn(host, "老同学", "13900000001");
		ChatActivity chat = openChat(host, tab, "老同学");
		assertEquals("free mode: the friend has an account", 0, chat.mode);
		assertEquals("老同学", ((TextView) chat.findViewById(R.id.IMChatName)).getText().toString());

		send(host, chat, "");
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入短信内容！"));
		ShadowDialog.getLatestDialog().dismiss();

		send(host, chat, "你好");
		send(host, chat, "晚上见");
		assertEquals("{\"msgTxt\":\"你好\"}", received.poll(5, TimeUnit.SECONDS));
		assertEquals("{\"msgTxt\":\"晚上见\"}", received.poll(5, TimeUnit.SECONDS));
		assertTrue(AppHost.texts(chat.messageList).containsAll(Arrays.asList("你好", "晚上见")));
		assertEquals("", chat.inputBox.getText().toString());
		Cursor sent = host.app.getContentResolver().query(Uri.parse("content://sms"), new String[] { "body" },
				"service_center = ?", new String[] { ChatActivity.freeSmsTag }, "date");
		assertEquals("kept as free messages", 2, sent.getCount());
		sent.close();
		device.disconnect();
	}

	@Test
	public void messagesArriveInTheOpenChatOrAsANotificationThatOpensIt() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		String[] other = register(host, "13900000002");
		XMPPConnection device = device(friend[0], friend[1], "phone");
		XMPPConnection otherDevice = device(other[0], other[1], "phone");
		MaxContactApp tab = loggedIn(host, "老同学", "13900000001");
		String me = jid(HBSystemInfo.getAccount(host.app));
		Chat toMe = device.getChatManager().createChat(me, null);

		// no chat shown: a notification from the friend, which opens the chat with the friend
		toMe.sendMessage("{\"msgTxt\":\"在吗\"}");
		host.until(() -> chatNotifications(host).size() == 1, 5000);
		Notification note = chatNotifications(host).get(0);
		assertEquals("老同学", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("在吗", note.extras.getString(Notification.EXTRA_TEXT));
		note.contentIntent.send();
		host.until(() -> host.top() instanceof ChatActivity, 3000);
		ChatActivity chat = (ChatActivity) host.top();
		assertEquals(friend[0], chat.chatAddress);
		assertEquals("a reply goes by IM", 0, chat.mode);
		assertTrue("opening the chat takes the notification away", chatNotifications(host).isEmpty());

		// the chat shown: the friend's message is a new row; another user's is a notification
		toMe.sendMessage("{\"msgTxt\":\"我到了\"}");
		host.until(() -> AppHost.texts(chat.messageList).contains("我到了"), 5000);
		assertTrue(chatNotifications(host).isEmpty());
		otherDevice.getChatManager().createChat(me, null).sendMessage("{\"msgTxt\":\"明天开会\"}");
		host.until(() -> chatNotifications(host).size() == 1, 5000);
		assertEquals(other[0], chatNotifications(host).get(0).extras.getString(Notification.EXTRA_TITLE));
		assertFalse(AppHost.texts(chat.messageList).contains("明天开会"));
		device.disconnect();
		otherDevice.disconnect();
	}

	@Test
	public void smileysAndQuickPhrasesGoIntoTheMessage() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		XMPPConnection device = device(friend[0], friend[1], "phone");
		BlockingQueue<String> received = inbox(device);
		ChatActivity chat = openChat(host, loggedIn(host, "老同学", "13900000001"), "老同学");
		host.click(chat.findViewById(R.id.menuOne), 100);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.hideButton).getVisibility());

		host.click(chat.findViewById(R.id.hideButtonThree), 100);
		assertEquals("还未添加常用语", ShadowToast.getTextOfLatestToast());
		host.app.getSharedPreferences("add_message", 0).edit().putString("0", "马上到").putString("1", "稍后回电").commit();
		host.click(chat.findViewById(R.id.hideButtonThree), 300);
		ListView phrases = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals(2, phrases.getCount());
		tapRow(host, phrases, "稍后回电");
		assertEquals("稍后回电", chat.inputBox.getText().toString());

		host.click(chat.findViewById(R.id.hideButtonOne), 100);
		assertEquals(View.VISIBLE, chat.smileyLayout.getVisibility());
		GridView smileys = (GridView) chat.findViewById(R.id.smileyGridView);
		String smiley = host.app.getResources().getStringArray(R.array.smiley_text_array)[1];
		chat.inputBox.setSelection(0);
		smileys.performItemClick(smileys.getChildAt(1), 1, 1);
		assertEquals(View.GONE, chat.smileyLayout.getVisibility());
		assertEquals(smiley + "稍后回电", chat.inputBox.getText().toString());
		assertEquals(1, chat.inputBox.getText().getSpans(0, smiley.length(), ImageSpan.class).length);

		host.click(chat.findViewById(R.id.chatPost), 300);
		assertEquals("{\"msgTxt\":\"" + smiley + "稍后回电\"}", received.poll(5, TimeUnit.SECONDS));
		device.disconnect();
	}

	@Test
	public void friendRequestsAcceptedAndRefused() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		String[] stranger = register(host, "13900000002");
		XMPPConnection device = device(friend[0], friend[1], "phone");
		XMPPConnection strangerDevice = device(stranger[0], stranger[1], "phone");
		final BlockingQueue<Presence.Type> answers = new LinkedBlockingQueue<Presence.Type>();
		strangerDevice.addPacketListener(p -> answers.add(((Presence) p).getType()), new PacketTypeFilter(Presence.class));
		loggedIn(host);
		String me = jid(HBSystemInfo.getAccount(host.app));

		device.getRoster().createEntry(me, "我", null);
		host.until(() -> host.top() instanceof MaxImSubscription, 5000);
		assertEquals(jid(friend[0]) + " 请求加您为好友", ((TextView) host.top().findViewById(R.id.SubscriptionText)).getText().toString());
		host.click(host.top().findViewById(R.id.SubscriptionAccept), 300);
		assertEquals("已同意好友请求", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 50 && !device.getRoster().getPresence(me).isAvailable(); i++) {
			Thread.sleep(100);
		}
		assertTrue("the friend sees the app online", device.getRoster().getPresence(me).isAvailable());
		cm.max.project.im.service.a.Roster roster = ((MaxApplication) host.app).getXmppFacade().getConnection(false);
		host.until(() -> inRoster(roster, jid(friend[0])), 5000);

		strangerDevice.getRoster().createEntry(me, "我", null);
		host.until(() -> host.top() instanceof MaxImSubscription
				&& ((MaxImSubscription) host.top()).getIntent().getData().toString().contains(stranger[0]), 5000);
		host.click(host.top().findViewById(R.id.SubscriptionRefuse), 300);
		assertEquals("已拒绝好友请求", ShadowToast.getTextOfLatestToast());
		Presence.Type answer = answers.poll(5, TimeUnit.SECONDS);
		while (answer != null && answer != Presence.Type.unsubscribed) {
			answer = answers.poll(5, TimeUnit.SECONDS);
		}
		assertEquals(Presence.Type.unsubscribed, answer);
		assertFalse(strangerDevice.getRoster().getPresence(me).isAvailable());
		device.disconnect();
		strangerDevice.disconnect();
	}

	@Test
	public void theAppLogsInAgainAfterTheConnectionDrops() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		String[] friend = register(host, "13900000001");
		XMPPConnection device = device(friend[0], friend[1], "phone");
		BlockingQueue<String> received = inbox(device);
		MaxContactApp tab = loggedIn(host, "老同学", "13900000001");
		MaxApplication app = (MaxApplication) host.app;
		ChatActivity chat = openChat(host, tab, "老同学");

		// the same account logs in elsewhere with the app's resource: the server closes the app's stream
		String me = HBSystemInfo.getAccount(host.app);
		XMPPConnection elsewhere = device(me, HBSystemInfo.getPassWord(host.app), "Smack");
		host.until(() -> !online(app), 5000);
		elsewhere.disconnect();
		send(host, chat, "断线了");
		assertEquals("尚未登录IM,无法发送免费信息", ShadowToast.getTextOfLatestToast());
		assertFalse(AppHost.texts(chat.messageList).contains("断线了"));

		// the relogin comes after its delay (10 s)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		host.until(() -> online(app), 10000);
		send(host, chat, "又连上了");
		assertEquals("{\"msgTxt\":\"又连上了\"}", received.poll(5, TimeUnit.SECONDS));
		device.disconnect();
	}

	@Test
	public void aRefusedLoginIsTriedAgainAfterAGrowingDelay() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		String me = HBSystemInfo.getAccount(host.app);
		String password = HBSystemInfo.getPassWord(host.app);
		XmppServer.changePassword(me, password, "000000");
		host.tap(main.findViewById(R.id.btn_myfriends), 100);
		host.until(() -> refusals(host) == 1, 10000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		host.until(() -> refusals(host) == 2, 10000);
		XmppServer.changePassword(me, "000000", password);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		host.settle(1000);
		assertNull("the second wait is twice as long", ((MaxApplication) host.app).getXmppFacade());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		host.until(() -> ((MaxApplication) host.app).getXmppFacade() != null, 10000);
		assertEquals(2, refusals(host));
	}

	static boolean online(MaxApplication app) {
		try {
			return app.getXmppFacade().getAccount().isAuthenticated();
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
	}

	static boolean inRoster(cm.max.project.im.service.a.Roster roster, String jid) {
		try {
			return roster.findContact(jid) != null;
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
	}

	/** The failed logins told by CM_IM_ACTION 10011. */
	static int refusals(AppHost host) {
		int n = 0;
		for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
			n += "CM_IM_ACTION".equals(intent.getAction()) && intent.getIntExtra("flag", 0) == 10011 ? 1 : 0;
		}
		return n;
	}
}
