package com.cm.app.sms;

import static com.cm.app.contact.ContactJobsTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentValues;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.account.AccountJobsTest;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.contact.ContactJobsTest;
import com.cm.app.im.ImJobsTest;

/** The SMS jobs, from the app's start: conversations, drafts, the message library, favourites, compose and send, phrases, one-key registration. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

	static final Uri SMS = Uri.parse("content://sms");

	/** A message in the phone's own SMS store: type 1 received, 2 sent. */
	static void addSms(AppHost host, String address, int type, String body, long minutesAgo) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("type", type);
		values.put("body", body);
		values.put("read", 1);
		values.put("date", System.currentTimeMillis() - minutesAgo * 60000);
		host.app.getContentResolver().insert(SMS, values);
	}

	static HBComMessageApp smsTab(AppHost host) throws Exception {
		Activity main = host.mainScreen();
		host.tap(main.findViewById(R.id.btn_sms), 300);
		HBComMessageApp tab = (HBComMessageApp) ((ActivityGroup) main).getLocalActivityManager().getActivity("sms");
		host.until(() -> tab.listView.getChildCount() > 0 || tab.adapter.getCursor() != null, 5000);
		return tab;
	}

	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(String.join(" ", AppHost.texts(list.getChildAt(i))));
		}
		return out;
	}

	/** Long-presses the conversation row that shows the text and picks the menu item. */
	static Activity conversationMenu(AppHost host, HBComMessageApp tab, String row, String item) throws Exception {
		for (int i = 0; i < tab.listView.getChildCount(); i++) {
			if (String.join(" ", AppHost.texts(tab.listView.getChildAt(i))).contains(row)) {
				tab.listView.getOnItemLongClickListener().onItemLongClick(tab.listView, tab.listView.getChildAt(i), i, tab.listView.getItemIdAtPosition(i));
				host.settle(100);
				ContactJobsTest.pick(host, item);
				return host.settle(300);
			}
		}
		throw new AssertionError("no conversation shows " + row + ": " + rows(tab.listView));
	}

	/** The user leaves a screen: it finishes and is paused, and the screen under it resumes, as Android does. */
	static void leave(AppHost host, Activity screen, Activity under) throws Exception {
		screen.finish();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(under);
		host.settle(300);
	}

	@Test
	public void conversationsOpenViewContactDeleteAndKeepADraft() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContactJobsTest.addContact(host.app.getContentResolver(), "张三", "13912345678");
		addSms(host, "13912345678", 1, "晚上一起吃饭吗？", 30);
		addSms(host, "13912345678", 2, "好的", 20);
		addSms(host, "10086", 1, "您的话费余额为10元", 10);
		addSms(host, "10010", 1, "流量提醒", 60 * 24 * 400);
		HBComMessageApp tab = smsTab(host);
		host.until(() -> tab.listView.getChildCount() == 3, 3000);
		List<String> shown = rows(tab.listView);
		assertTrue(shown.toString(), shown.get(0).startsWith("10086 (1)") && shown.get(0).contains("您的话费余额为10元"));
		assertTrue(shown.toString(), shown.get(1).startsWith("张三 (2)") && shown.get(1).contains("好的"));
		assertTrue(shown.toString(), shown.get(2).startsWith("10010 (1)"));

		// open the conversation; leaving it with text typed keeps a draft
		Activity chat = conversationMenu(host, tab, "张三", "查看会话");
		assertEquals("com.cm.app.im.ChatActivity", chat.getClass().getName());
		assertEquals("13912345678", chat.getIntent().getStringExtra("ChatId"));
		((EditText) chat.findViewById(R.id.chatEditText)).setText("明天见");
		leave(host, chat, tab);
		assertEquals("信息已保存为草稿", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count(host, Uri.parse("content://sms/draft"), "body = ?", "明天见"));
		View draftRow = tab.listView.getChildAt(rows(tab.listView).indexOf(rows(tab.listView).stream()
				.filter(r -> r.startsWith("张三")).findFirst().get()));
		assertEquals(View.VISIBLE, draftRow.findViewById(R.id.conversation_draft).getVisibility());

		// view the contact of a conversation
		Activity detail = conversationMenu(host, tab, "张三", "查看联系人");
		assertTrue(detail instanceof MaxContactDetail);
		assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
		detail.finish();

		// delete a conversation from its menu, and another in the delete mode
		conversationMenu(host, tab, "10086", "删除会话");
		host.until(() -> tab.listView.getChildCount() == 2, 3000);
		assertEquals(0, count(host, SMS, "address = ?", "10086"));
		host.click(tab.findViewById(R.id.sms_edit), 100);
		View old = tab.listView.getChildAt(1);
		host.click(old.findViewById(R.id.conversation_check), 100);
		assertEquals("删除(1)", ((TextView) tab.findViewById(R.id.sms_delete)).getText().toString());
		host.click(tab.findViewById(R.id.sms_delete), 300);
		host.until(() -> tab.listView.getChildCount() == 1, 3000);
		assertEquals(0, count(host, SMS, "address = ?", "10010"));
		assertEquals(View.GONE, tab.findViewById(R.id.delete_bar).getVisibility());

		// an account's conversation, with no contact: normal SMS is not offered, so it opens in save mode
		addSms(host, "6000000002", 1, "在吗", 5);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(tab);
		host.until(() -> tab.listView.getChildCount() == 2, 3000);
		assertEquals(1, ((com.cm.app.im.ChatActivity) conversationMenu(host, tab, "6000000002", "查看会话")).mode);
	}

	@Test
	public void messageLibraryOpensACategoryAndLoadsItsPages() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBComMessageApp tab = smsTab(host);
		host.click(tab.findViewById(R.id.recommendTab), 100);
		ListView categories = (ListView) tab.findViewById(R.id.recommend_list);
		ContactJobsTest.clickItem(host, categories, "问候短信");
		Activity info = host.until(() -> host.top() instanceof HBMessageInfo, 5000);
		assertEquals("问候短信", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
		ListView messages = (ListView) info.findViewById(R.id.message_info_list);
		HBMessageInfo library = (HBMessageInfo) info;
		assertEquals(10, library.messageAdapter.getCount());
		assertEquals("the last row says more is coming", 1, messages.getFooterViewsCount());

		// a finger drags the list to its end and lets go: the next page comes
		scrollToEnd(host, messages);
		host.until(() -> library.messageAdapter.getCount() == 12, 5000);
		assertEquals("祝你考试顺利！", library.messageList.get(11));
		assertEquals("the last page is in", 0, messages.getFooterViewsCount());
	}

	static void scrollToEnd(AppHost host, ListView list) throws Exception {
		long t = android.os.SystemClock.uptimeMillis();
		int x = list.getWidth() / 2;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, list.getHeight() - 5, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x,
					list.getHeight() - 5 - i * 200, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, list.getHeight() - 2005, 0));
		host.settle(500);
	}

	static HBCreateComMessageApp compose(AppHost host, HBComMessageApp tab) throws Exception {
		return (HBCreateComMessageApp) host.click(tab.findViewById(R.id.new_sms), 300);
	}

	/** Picks the mode in the send-mode menu under the arrow. */
	static void mode(AppHost host, HBCreateComMessageApp compose, int id) throws Exception {
		host.click(compose.findViewById(R.id.menuTwo), 100);
		host.click(compose.phrasePopup.getContentView().findViewById(id), 100);
	}

	/** On the contacts screen opened to pick recipients, taps the rows and then 选择(n). */
	static void pickOnContactsScreen(AppHost host, HBCreateComMessageApp compose, String... names) throws Exception {
		com.cm.app.call.MaxContactApp picker = (com.cm.app.call.MaxContactApp) host.click(compose.findViewById(R.id.com_message_contact_btn), 300);
		host.until(() -> ((ListView) picker.findViewById(R.id.contacts_list)).getAdapter().getCount() > 2, 5000);
		for (String name : names) {
			host.click(ContactJobsTest.row((ListView) picker.findViewById(R.id.contacts_list), name).findViewById(R.id.item_show_layout), 100);
		}
		assertEquals("选择(" + names.length + ")", ((TextView) picker.findViewById(R.id.select_ok)).getText().toString());
		host.click(picker.findViewById(R.id.select_ok), 100);
		ContactJobsTest.deliverResult(host, compose, picker);
	}

	@Test
	public void composeInNormalModeSendsThePhonesSmsToSeveralTypedNumbers() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBComMessageApp tab = smsTab(host);
		HBCreateComMessageApp compose = compose(host, tab);
		assertEquals(HBCreateComMessageApp.COLLECTION_MODE, compose.mode);

		host.click(compose.findViewById(R.id.chatPost), 100);
		assertTrue(AccountJobsTest.text(ShadowDialog.getLatestDialog()).contains("收件人为空，请重新输入。"));
		compose.recipientBox.setText("13912345678,13698765432");
		host.click(compose.findViewById(R.id.chatPost), 100);
		assertTrue(AccountJobsTest.text(ShadowDialog.getLatestDialog()).contains("短信内容为空，请输入短信内容再发送。"));

		compose.recipients.clear();
		compose.recipientBox.setText("13912345678,13698765432");
		compose.inputBox.setText("周末一起爬山");
		host.click(compose.findViewById(R.id.chatPost), 300);
		assertTrue(AccountJobsTest.text(ShadowDialog.getLatestDialog()).contains("短信发送成功!"));
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("13698765432", sent.getDestinationAddress());
		assertEquals("周末一起爬山", sent.getText());
		assertEquals(2, count(host, Uri.parse("content://sms/sent"), "body = ? AND address IN (?, ?)", "周末一起爬山",
				"13912345678", "13698765432"));
	}

	@Test
	public void composeInSaveModeSendsThroughTheServerToContactsPickedOnTheContactsScreen() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContactJobsTest.addContact(host.app.getContentResolver(), "张三", "13912345678");
		ContactJobsTest.addContact(host.app.getContentResolver(), "李四", "13698765432");
		ContactJobsTest.addContact(host.app.getContentResolver(), "Alice", "02087654321");
		HBComMessageApp tab = smsTab(host);
		HBCreateComMessageApp compose = compose(host, tab);
		pickOnContactsScreen(host, compose, "张三", "李四", "Alice");
		GridView grid = (GridView) compose.findViewById(R.id.recipient_grid);
		assertEquals(List.of("张三", "李四", "Alice"), AppHost.texts(grid));
		// a tap on a picked recipient takes it off
		host.click(ContactJobsTest.child(grid, "Alice"), 100);
		assertEquals(List.of("张三", "李四"), AppHost.texts(grid));

		mode(host, compose, R.id.save_sms);
		assertEquals(HBCreateComMessageApp.SAVE_MODE, compose.mode);
		assertEquals("当前为省钱模式，省钱更省心", ((TextView) compose.findViewById(R.id.mode_text)).getText().toString());
		compose.inputBox.setText("新年快乐");
		host.click(compose.findViewById(R.id.chatPost), 100);
		host.until(() -> compose.isFinishing(), 5000);
		assertEquals(2, count(host, SMS, "body = ? AND service_center = ? AND address IN (?, ?)", "新年快乐", "hb_save_sms",
				"13912345678", "13698765432"));
	}

	@Test
	public void composeInFreeModeSendsOverImToAFriendPickedFromRecentPartners() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContactJobsTest.addContact(host.app.getContentResolver(), "张三", "13912345678");
		ContactJobsTest.addContact(host.app.getContentResolver(), "李四", "13698765432");
		addSms(host, "13912345678", 1, "在吗", 30);
		addSms(host, "13912345678", 2, "在", 29);
		addSms(host, "13698765432", 1, "你好", 20);
		String[] friend = ImJobsTest.register(host, "13912345678");
		XMPPConnection device = ImJobsTest.device(friend[0], friend[1], "phone");
		BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		device.addPacketListener(p -> received.add(String.valueOf(((org.jivesoftware.smack.packet.Message) p).getBody())),
				new MessageTypeFilter(org.jivesoftware.smack.packet.Message.Type.chat));
		ImJobsTest.loggedIn(host, "张三", "13912345678");
		host.until(() -> friend[0].equals(com.cm.app.tools.ContactLookup.findContact("13912345678", host.app).account_), 8000);

		Activity main = host.screens.stream().filter(a -> a instanceof ActivityGroup).reduce((a, b) -> b).get();
		host.tap(main.findViewById(R.id.btn_sms), 300);
		HBComMessageApp tab = (HBComMessageApp) ((ActivityGroup) main).getLocalActivityManager().getActivity("sms");
		HBCreateComMessageApp compose = compose(host, tab);
		// the recent partners, most messages first; a tap adds one and greys it out
		ViewGroup lineOne = (ViewGroup) compose.findViewById(R.id.lineOne);
		assertEquals(List.of("张三", "李四"), AppHost.texts(lineOne));
		host.click(lineOne.getChildAt(0), 100);
		host.click(lineOne.getChildAt(1), 100);
		assertFalse(lineOne.getChildAt(0).isClickable());
		assertEquals(List.of("张三", "李四"), AppHost.texts(compose.findViewById(R.id.recipient_grid)));

		mode(host, compose, R.id.free_sms);
		assertEquals(HBCreateComMessageApp.FREE_MODE, compose.mode);
		compose.inputBox.setText("晚上见");
		host.click(compose.findViewById(R.id.chatPost), 300);
		assertTrue(compose.isFinishing());
		assertEquals("李四 is no friend", "13698765432不是好友，无法发送免费信息", ShadowToast.getTextOfLatestToast());
		String body = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("the friend's device gets the message", body);
		assertEquals("晚上见", new JSONObject(body).getString("msgTxt"));
		assertEquals(1, count(host, SMS, "body = ? AND service_center = ?", "晚上见", "hb_free_sms"));
		device.disconnect();
	}

	/** The favourites tab's section (常用短语 or 短信收藏). */
	static ViewGroup section(HBComMessageApp tab, String tag) {
		return (ViewGroup) tab.findViewById(R.id.favorite_list).findViewWithTag(tag);
	}

	@Test
	public void favouritesPhrasesAndFavouriteMessagesThenAPhraseInCompose() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContactJobsTest.addContact(host.app.getContentResolver(), "张三", "13912345678");
		addSms(host, "13912345678", 1, "晚上一起吃饭吗？", 30);
		addSms(host, "13912345678", 1, "七点老地方", 20);
		HBComMessageApp tab = smsTab(host);
		host.until(() -> tab.listView.getChildCount() == 1, 3000);

		// a message of the chat is kept as a favourite
		Activity chat = conversationMenu(host, tab, "张三", "查看会话");
		ListView history = (ListView) chat.findViewById(R.id.msg_detail_listview);
		ContactJobsTest.clickItem(host, history, "七点老地方");
		ContactJobsTest.pick(host, "收藏");
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		leave(host, chat, tab);

		host.click(tab.findViewById(R.id.favoriteTab), 200);
		ViewGroup phrases = section(tab, "messageOne");
		assertTrue(AppHost.texts(phrases).containsAll(List.of("我在路上，马上就到。", "生日快乐，天天开心！")));

		// phrases: a new one, one edited, one deleted after confirming, one forwarded
		host.click(phrases.findViewById(R.id.new_common), 100);
		ContactJobsTest.input(host, "我到楼下了");
		assertTrue(AppHost.texts(section(tab, "messageOne")).contains("我到楼下了"));
		host.click(AppHost.find(section(tab, "messageOne"), "我在路上，马上就到。"), 100);
		ContactJobsTest.pick(host, "编辑");
		ContactJobsTest.input(host, "我在地铁上，马上到。");
		host.click(AppHost.find(section(tab, "messageOne"), "生日快乐，天天开心！"), 100);
		ContactJobsTest.pick(host, "删除");
		host.clickText("确定", 200);
		List<String> kept = new ArrayList<String>(host.app.getSharedPreferences("add_message", 0).getAll().values().stream().map(String::valueOf).toList());
		assertEquals(5, kept.size());
		assertTrue(kept.containsAll(List.of("我到楼下了", "我在地铁上，马上到。")));
		assertFalse(kept.contains("生日快乐，天天开心！"));
		host.click(AppHost.find(section(tab, "messageOne"), "我到楼下了"), 100);
		ContactJobsTest.pick(host, "转发");
		HBCreateComMessageApp forward = (HBCreateComMessageApp) host.top();
		assertEquals("我到楼下了", forward.inputBox.getText().toString());
		forward.finish();

		// the phrases folded away, the favourite shows under them; a tap opens its chat; deleting it asks first
		host.click(AppHost.find(tab.findViewById(R.id.favorite_list), "常用短语"), 100);
		assertEquals(View.GONE, section(tab, "messageOne").getVisibility());
		host.until(() -> section(tab, "tag") != null, 2000);
		assertEquals(List.of("张三", "七点老地方"), AppHost.texts(section(tab, "tag")));
		Activity favouriteChat = host.click(section(tab, "tag").getChildAt(0), 300);
		assertEquals("13912345678", favouriteChat.getIntent().getStringExtra("ChatId"));
		leave(host, favouriteChat, tab);
		section(tab, "tag").getChildAt(0).performLongClick();
		host.settle(100);
		ContactJobsTest.pick(host, "删除");
		host.clickText("确定", 200);
		assertEquals(0, section(tab, "tag").getChildCount());
		assertTrue(host.app.getSharedPreferences("collection_sms", 0).getAll().isEmpty());

		// in compose, 常用语 offers the phrases and puts the picked one in the text
		HBCreateComMessageApp compose = compose(host, tab);
		host.click(compose.findViewById(R.id.hideButtonThree), 100);
		ContactJobsTest.pick(host, "我在地铁上，马上到。");
		assertEquals("我在地铁上，马上到。", compose.inputBox.getText().toString());
	}

	/** From a first start on a SIM that reports no number, to the register screen and its 一键领取话费 choice. */
	static com.cm.app.account.UserRegisterApp oneKeyRegister(AppHost host) throws Exception {
		shadowOf((android.telephony.TelephonyManager) host.app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		com.cm.app.account.UserRegisterApp register = AccountJobsTest.registerScreen(host);
		host.click(register.findViewById(R.id.manually_register), 100);
		host.clickText("同意", 300);
		return register;
	}

	@Test
	public void oneKeyRegistrationSendsTheSmsAndTakesAccountAndPasswordFromTheServiceNumbersReply() throws Exception {
		AppHost host = new AppHost(null, false);
		com.cm.app.account.UserRegisterApp register = oneKeyRegister(host);
		android.telephony.SmsManager sms = android.telephony.SmsManager.getDefault();
		host.until(() -> shadowOf(sms).getLastSentTextMessageParams() != null, 5000);
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent = shadowOf(sms).getLastSentTextMessageParams();
		assertEquals(backend.BackendServer.SMS_REGISTER_IN, sent.getDestinationAddress());
		assertEquals("460001234567890", sent.getText());

		// the network hands the SMS to the gateway, whose reply comes from the service number
		assertEquals("", cm.max.db.conf.HBSystemInfo.getAccount(host.app));
		String receipt = host.server.smsGateway("13900002222", sent.getText());
		addSms(host, backend.BackendServer.SMS_REGISTER_OUT, 1, receipt, 0);
		host.until(() -> register.isFinishing(), 8000);
		String account = cm.max.db.conf.HBSystemInfo.getAccount(host.app);
		String password = cm.max.db.conf.HBSystemInfo.getPassWord(host.app);
		assertTrue(receipt, receipt.startsWith("0,注册成功,帐号：" + account + ",密码：" + password + ","));
		assertEquals("13900002222", cm.max.db.conf.HBSystemInfo.getUserPhone(host.app));
		assertEquals("注册成功,您的帐号是: " + account + ",密码是：" + password, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneKeyRegistrationTurnsToTheNumberFieldWhileTheServerHasItOff() throws Exception {
		AppHost host = new AppHost(null, false);
		host.server.smsRegister = false;
		com.cm.app.account.UserRegisterApp register = oneKeyRegister(host);
		host.until(() -> register.findViewById(R.id.regedit_phone_edit).getVisibility() == View.VISIBLE, 5000);
		assertEquals("启用手动免费注册方式", ShadowToast.getTextOfLatestToast());
		assertEquals("领取话费", ((TextView) register.findViewById(R.id.manually_register)).getText().toString());
		assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
	}

}
