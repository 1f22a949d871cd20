package com.cm.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.handbbPush.PushPacket;
import cm.max.voip.VoipProxy;
import cm.max.voip.VoipService;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.contact.ContactJobsTest;
import com.cm.app.im.ChatActivity;
import com.cm.app.im.ImJobsTest;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.NewestDiscountApp;
import com.cm.app.tools.HBHelpActivity;

import xmpp.XmppServer;

/**
 * The push jobs from the app's start: pushed messages in the message centre (SMS tab, 消息中心),
 * a message's dialog, the help and newest-offer packets the main screen adds. Push messages come
 * from the IM server (XmppServer.push) while the app is logged in to IM.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	/** The SMS tab's push button: the message centre. */
	static MaxPushActivity messageCentre(AppHost host) throws Exception {
		Activity main = null;
		for (Activity a : host.screens) {
			main = a instanceof HBMainScreen ? a : main;
		}
		host.tap(main.findViewById(R.id.btn_sms), 300);
		Activity sms = ((ActivityGroup) main).getLocalActivityManager().getActivity("sms");
		host.click(sms.findViewById(R.id.push_entry), 300);
		return (MaxPushActivity) host.top();
	}

	static void push(AppHost host, String type, String action, String title, String body) {
		push(host, "6000000009", type, action, title, body);
	}

	static void push(AppHost host, String from, String type, String action, String title, String body) {
		XmppServer.push(HBSystemInfo.getAccount(host.app), "<notify type=\"" + type + "\" action=\"" + action
				+ "\" from=\"" + from + "\"><title>" + title + "</title>" + body + "</notify>");
	}

	static int iconOf(View row) {
		return shadowOf(row.findViewById(R.id.push_icon).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pushedMessagesAppearInTheMessageCentreOpenAndAreMarkedRead() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ImJobsTest.loggedIn(host);
		MaxPushActivity centre = messageCentre(host);
		ListView list = (ListView) centre.findViewById(R.id.pushListView);
		push(host, "news", "show", "周末特惠", "<span>充值送话费</span><a href=\"http://example.com/a\">详情</a>");
		push(host, "info", "show", "系统通知", "<span>服务升级</span>");
		host.until(() -> list.getCount() == 4, 5000);
		assertTrue(AppHost.texts(list).containsAll(Arrays.asList("周末特惠", "充值送话费", "系统通知", "服务升级")));
		assertEquals(R.drawable.push_news, iconOf(ContactJobsTest.child(list, "周末特惠")));

		ImJobsTest.tapRow(host, list, "周末特惠");
		Activity dialog = host.top();
		assertTrue(dialog instanceof MaxPushDialog);
		assertEquals(Arrays.asList("周末特惠", "充值送话费\n详情\nhttp://example.com/a"), AppHost.texts(dialog.getWindow().getDecorView()));
		host.click(dialog.findViewById(R.id.MaxDialogNo), 300);
		assertTrue(dialog.isFinishing());
		assertEquals(centre, host.top());
		assertEquals("read", R.drawable.push_news_look, iconOf(ContactJobsTest.child(list, "周末特惠")));
		assertEquals(R.drawable.push_info, iconOf(ContactJobsTest.child(list, "系统通知")));
		for (PushPacket p : ((MaxApplication) host.app).getPushPackets()) {
			assertEquals(p.getTitle(), "周末特惠".equals(p.getTitle()), p.isLook());
		}
	}

	@Test
	public void helpAndNewestOfferPackets() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ImJobsTest.loggedIn(host);
		MaxPushActivity centre = messageCentre(host);
		ListView list = (ListView) centre.findViewById(R.id.pushListView);
		assertEquals(Arrays.asList("欢迎使用拨号大师V3版", "查看软件帮助", "最新优惠", "点击查看最新优惠详情"), AppHost.texts(list));

		ImJobsTest.tapRow(host, list, "欢迎使用拨号大师V3版");
		Activity help = host.top();
		assertTrue(help instanceof HBHelpActivity);
		assertTrue(AppHost.texts(help.getWindow().getDecorView()).contains("帮助中心"));
		help.finish();
		host.settle(100);
		assertEquals(R.drawable.push_info_look, iconOf(ContactJobsTest.child(list, "欢迎使用拨号大师V3版")));

		ImJobsTest.tapRow(host, list, "最新优惠");
		Activity offer = host.until(() -> host.top() instanceof NewestDiscountApp, 5000);
		assertEquals("最新优惠", offer.getIntent().getExtras().getString("title"));
		assertTrue(offer.getIntent().getExtras().getString("imageUrl").startsWith(host.server.url() + "/offers/"));
		offer.finish();
		host.settle(100);

		// the back end can't be reached: the error is shown and the offer is not opened
		host.server.stop();
		int screens = host.screens.size();
		ImJobsTest.tapRow(host, list, "最新优惠");
		host.until(() -> ShadowToast.getLatestToast() != null, 5000);
		assertEquals("亲，您的网络不太给力喔，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(screens, host.screens.size());
	}

	@Test
	public void aNoticeOpensAtOnceAndAFriendHintOffersAMessageAndACallToTheFriend() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		AppHost host = new AppHost("13800138000", false);
		String[] friend = ImJobsTest.register(host, "13912345678");
		// the VoIP component was fetched before: the start registers with the SIP server
		assertTrue(host.app.getFileStreamPath(VoipService.libraryFileName).createNewFile());
		ImJobsTest.loggedIn(host, "张三", "13912345678");
		push(host, "adv", "NOTICE", "限时活动", "<span>今晚八点开抢</span>");
		Activity notice = host.until(() -> host.top() instanceof MaxPushDialog, 5000);
		assertTrue(AppHost.texts(notice.getWindow().getDecorView()).contains("限时活动"));
		assertEquals(View.GONE, notice.findViewById(R.id.bottom_button).getVisibility());
		host.click(notice.findViewById(R.id.MaxDialogNo), 300);

		push(host, friend[0], "feed", "friend_hint", "好友提醒", "<span>老同学也在用</span>");
		host.until(() -> ((MaxApplication) host.app).getPushPackets().size() == 4, 5000);
		MaxPushActivity centre = messageCentre(host);
		ListView list = (ListView) centre.findViewById(R.id.pushListView);
		ImJobsTest.tapRow(host, list, "好友提醒");
		Activity hint = host.top();
		assertEquals(View.VISIBLE, hint.findViewById(R.id.bottom_button).getVisibility());
		host.click(hint.findViewById(R.id.sms), 300);
		assertTrue(hint.isFinishing());
		ChatActivity chat = (ChatActivity) host.top();
		assertEquals(friend[0], chat.getIntent().getStringExtra("ChatId"));
		assertEquals("free mode with a friend", 0, chat.mode);
		chat.finish();
		host.settle(100);

		ImJobsTest.tapRow(host, list, "好友提醒");
		host.until(VoipProxy::isConnected, 10000);
		Activity call = host.click(host.top().findViewById(R.id.call), 300);
		assertEquals("com.cm.app.call.HBInCallActivity", call.getClass().getName());
		assertEquals(friend[0], call.getIntent().getStringExtra("CALL_ACCOUNT"));
	}
}
