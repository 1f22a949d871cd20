package com.cm.app.sys;

import static com.cm.app.AppHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.conf.HBSystemInfo;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.InviteFriendApp;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBRecordScreen;
import com.cm.app.main.NewestDiscountApp;
import com.cm.app.main.RecordJobsTest;
import com.cm.app.myapp.Profile;
import com.cm.app.tools.InstallDetectReceiver;

/** Earning and saving: earn credit, daily sign-in, save money, recommend friends, the newest offer. */
@RunWith(RobolectricTestRunner.class)
public class EarnJobsTest {

	static String loaded(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	@Test
	public void earnCreditOpensItsWays() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		Activity earn = SettingsJobsTest.fromPanelMenu(host, main, "抢赚话费");
		assertTrue(earn instanceof HBMoreDiscount);
		View list = earn.getWindow().getDecorView();
		host.until(() -> ((ListView) earn.findViewById(R.id.listView)).getChildCount() == 5, 2000);
		String account = HBSystemInfo.getAccount(host.app);

		Activity fill = host.clickRow(list, "升级充值", 300);
		assertTrue(fill instanceof HBFillListApp);
		assertTrue(fill.getIntent().getBooleanExtra("CHARGE_SELF", false));
		fill.finish();
		Activity invite = host.clickRow(list, "邀请好友", 300);
		assertTrue(invite instanceof InviteFriendApp);
		invite.finish();
		Activity feedback = host.clickRow(list, "反馈有奖", 300);
		assertEquals("http://bh.app-service.example/feed/login?pm=&account=" + account + "&pwd="
				+ InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(host.app)) + "&name=" + account, loaded(feedback));
		feedback.finish();
		host.clickRow(list, "分享有礼", 300);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity share = host.settle(300);
		assertTrue(share instanceof HBInnerWebView);
		assertEquals("http://test.app-service.example/reca.php?ref=" + account, loaded(share));
	}

	@Test
	public void signsInDailyAndClaimsTheMinutes() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		Activity earn = SettingsJobsTest.fromPanelMenu(host, main, "抢赚话费");
		host.until(() -> ((ListView) earn.findViewById(R.id.listView)).getChildCount() == 5, 2000);
		Activity sign = host.clickRow(earn.getWindow().getDecorView(), "天天签到", 300);
		assertTrue(sign instanceof HBEveryDaySignActivity);
		TextView tip = (TextView) sign.findViewById(R.id.tip);
		View claim = sign.findViewById(R.id.get_calls);
		SoftInfoJobsTest.assertShows(sign, "已签到0天");

		host.click(sign.findViewById(R.id.sign), 100);
		host.until(() -> tip.getText().length() > 0, 5000);
		assertEquals("签到成功，获得1分钟通话", tip.getText().toString());
		SoftInfoJobsTest.assertShows(sign, "已签到1天|");
		SoftInfoJobsTest.assertShows(sign, "累计可领取1分钟");
		assertTrue(claim.isClickable());

		// once a day
		host.click(sign.findViewById(R.id.sign), 100);
		host.until(() -> !tip.getText().toString().startsWith("签到成功"), 5000);
		assertEquals("您今天已经签到过了", tip.getText().toString());
		SoftInfoJobsTest.assertShows(sign, "已签到1天|");

		host.click(claim, 100);
		host.until(() -> tip.getText().toString().startsWith("已领取"), 5000);
		assertEquals("已领取1分钟通话", ShadowToast.getTextOfLatestToast());
		SoftInfoJobsTest.assertShows(sign, "累计可领取0分钟");
		assertFalse(claim.isClickable());
	}

	@Test
	public void saveMoneyComparesThePhonesTalkTimeWithTheApps() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		RecordJobsTest.phoneCall(host, "13912345678", CallLog.Calls.OUTGOING_TYPE, 30, 4000);
		RecordJobsTest.phoneCall(host, "13698765432", CallLog.Calls.OUTGOING_TYPE, 20, 200);
		// an incoming call is not counted
		RecordJobsTest.phoneCall(host, "13698765432", CallLog.Calls.INCOMING_TYPE, 10, 600);
		RecordJobsTest.appCall(host, "13512341234", HBRecordInfo.HAND_RECORD, "", 5, 90);
		RecordJobsTest.appCall(host, "13512341235", HBRecordInfo.HAND_RECORD, "", 6, 60);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		host.tap(main.findViewById(R.id.btn_more), 200);
		Activity more = main.getLocalActivityManager().getActivity("more");
		Activity save = host.click(more.findViewById(R.id.more_content).findViewWithTag("省钱助手"), 200);
		assertTrue(save instanceof HBSaveMoneyActivity);
		// 4200 s of the phone's own outgoing calls are 70 minutes, 150 s through the app 2
		String shown = shown(save);
		assertTrue(shown, shown.contains("普通通话1小时10分|约21元"));
		assertTrue(shown, shown.contains("省钱通话0小时2分|约0元"));
		assertTrue(shown, shown.contains("共节省|约21元"));
		assertTrue(host.click(save.findViewById(R.id.active), 200) instanceof HBFillListApp);
	}

	@Test
	public void recommendsAFriendFromTheRecordsBySms() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		AppHost.smsService();
		android.content.ContentValues call = new android.content.ContentValues();
		call.put(CallLog.Calls.NUMBER, "13711112222");
		call.put(CallLog.Calls.CACHED_NAME, "王五");
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		call.put(CallLog.Calls.DATE, System.currentTimeMillis());
		host.app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		HBRecordScreen records = RecordJobsTest.recordTab(host, main);
		ListView list = (ListView) records.findViewById(R.id.callrecord_listview);
		host.until(() -> list.getChildCount() == 1, 5000);
		host.click(list.getChildAt(0).findViewById(R.id.call), 200);
		assertEquals("邀请", ((TextView) list.getChildAt(0).findViewById(R.id.textItem1)).getText().toString());
		host.click(list.getChildAt(0).findViewById(R.id.hide_item_1), 100);

		Activity recommend = host.until(() -> host.top() instanceof HBRecommendFriendsApp, 5000);
		String note = ((TextView) recommend.findViewById(R.id.recommend_note)).getText().toString();
		assertTrue(note, note.contains("注册时填写推荐人" + HBSystemInfo.getAccount(host.app)));
		SoftInfoJobsTest.assertShows(recommend, "好友手机号|13711112222");
		host.click(recommend.findViewById(R.id.btn_right_txt), 100);
		assertTrue(recommend.isFinishing());
		Cursor sent = host.app.getContentResolver().query(Uri.parse("content://sms/sent"), new String[] { "address", "body" },
				null, null, null);
		assertTrue(sent.moveToFirst());
		assertEquals("13711112222", sent.getString(0));
		assertEquals(note, sent.getString(1));
		sent.close();
	}

	@Test
	public void theNewestOfferShowsItsTextAndPicture() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		Activity profile = host.click(panel.findViewById(R.id.profile_btn), 300);
		assertTrue(profile instanceof Profile);
		host.click(profile.findViewById(R.id.btn_right_with_backage), 100);
		PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.drop_down_menu_list);
		host.until(() -> items.getChildCount() == 4, 2000);
		items.performItemClick(items.getChildAt(3), 3, 3);
		NewestDiscountApp offer = (NewestDiscountApp) host.until(() -> host.top() instanceof NewestDiscountApp, 5000);
		assertTrue(shown(offer).startsWith("最新优惠|充值|"));
		assertFalse(((TextView) offer.findViewById(R.id.discount_text)).getText().toString().isEmpty());
		android.widget.ViewFlipper pictures = (android.widget.ViewFlipper) offer.findViewById(R.id.discount_flipper);
		host.until(() -> pictures.getChildCount() == 1, 5000);
		assertTrue(pictures.getChildAt(0).getBackground() != null);
		Activity fill = host.click(offer.findViewById(R.id.btn_right_txt), 200);
		assertTrue(fill instanceof HBFillListApp);
	}
}
