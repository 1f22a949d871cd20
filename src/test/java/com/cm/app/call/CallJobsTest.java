package com.cm.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.voip.VoipProxy;
import cm.max.voip.VoipService;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBSettingsApp;

/** Placing calls from the dial panel: free VoIP calls, call-back, the phone's own dialer, and what stops a call. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

	@Before
	public void ringback() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	@Test
	public void freeCallByVoip() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = DialPanelJobsTest.panel(host);
		// ten digits not starting with 0 name an account: a free call
		DialPanelJobsTest.type(host, panel, "6000000002");
		host.click(panel.findViewById(R.id.callBtn), 100);

		// the VoIP component is not there yet: the app offers it and downloads it from the back end
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains("马上免费领取"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.until(() -> VoipProxy.isRemoteActive() && VoipProxy.isConnected(), 10000);
		assertTrue(host.app.getFileStreamPath(VoipService.libraryFileName).exists());
		assertFalse(host.app.getFileStreamPath(VoipService.libraryZipName).exists());

		HBInCallActivity call = (HBInCallActivity) host.click(panel.findViewById(R.id.callBtn), 100);
		assertEquals("6000000002", ((TextView) call.findViewById(R.id.name)).getText().toString());
		// calling, then answered through the SIP stand-in: the ringback stops, the clock runs
		host.until(() -> texts(call).contains("通话中"), 5000);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(call.ringtonePlayer).getState());
		assertTrue(call.speakerForced);

		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		host.click(call.findViewById(R.id.handFree_layout), 50);
		assertTrue(audio.isSpeakerphoneOn());
		host.click(call.findViewById(R.id.mute_layout), 50);
		assertTrue(audio.isMicrophoneMute());
		// the contacts button goes to the main screen's contacts while a notification keeps the call at hand
		Activity contacts = host.click(call.findViewById(R.id.contact_layout), 300);
		assertTrue(contacts instanceof HBMainScreen);
		assertEquals("contact", ((HBMainScreen) contacts).bottomBar.getTag());
		assertEquals("与6000000002通话中", call.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		host.click(call.findViewById(R.id.declineCallButton), 300);
		assertTrue(call.isFinishing());
		assertNull(call.notification);
		host.destroyFinished();

		// the call is kept in the app's record table and listed in the records tab
		List<HBRecordInfo> records = HBRecordUtil.getUserByPhoneNumber(host.app, "6000000002");
		assertEquals(1, records.size());
		assertEquals(HBRecordInfo.OUTGOING_TYPE, records.get(0).status());
		assertEquals(2, records.get(0).RecordType());
		Activity main = host.top();
		host.tap(main.findViewById(R.id.btn_call_history), 500);
		Activity tab = ((ActivityGroup) main).getLocalActivityManager().getActivity("record");
		assertTrue(texts(tab).contains("6000000002"));
	}

	@Test
	public void callBackCall() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		com.cm.app.contact.ContactJobsTest.addContact(host.app.getContentResolver(), "张三", "13912345678");
		MaxVoipDialPanel panel = DialPanelJobsTest.panel(host);
		// a number with no account is called back by the back end (4122)
		DialPanelJobsTest.type(host, panel, "13912345678");
		HBCallBackView view = (HBCallBackView) host.click(panel.findViewById(R.id.callBtn), 100);
		assertEquals("张三", ((TextView) view.findViewById(R.id.name)).getText().toString());
		host.until(() -> texts(view).contains("正在回拨您的手机，请稍侯"), 5000);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.ringPlayer).getState());
		List<HBRecordInfo> records = HBRecordUtil.getUserByPhoneNumber(host.app, "13912345678");
		assertEquals(3, records.get(0).RecordType());
		assertFalse(records.get(0).getSequence().isEmpty());

		// the back end's call rings the phone: it is answered at once, and the screen closes once connected
		TelephonyManager phone = (TelephonyManager) view.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "01000000000");
		host.settle(100);
		assertEquals("正在接通", ((TextView) view.findViewById(R.id.MaxCallingText)).getText().toString());
		assertNull(view.ringPlayer);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "01000000000");
		host.settle(100);
		assertTrue(view.isFinishing());

		// no call within 40 s: the system is busy, the screen closes
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		HBCallBackView again = (HBCallBackView) host.click(panel.findViewById(R.id.callBtn), 100);
		host.until(() -> texts(again).contains("正在回拨您的手机，请稍侯"), 5000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
		assertEquals("系统繁忙，请稍候再拨！", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());

		// keys that make no number: the back end refuses, the screen tells why and closes
		DialPanelJobsTest.clear(host, panel);
		DialPanelJobsTest.type(host, panel, "*#");
		host.click(panel.findViewById(R.id.callBtn), 100);
		Activity refused = host.screens.get(host.screens.size() - 1);
		assertTrue(refused instanceof HBCallBackView);
		host.until(() -> refused.isFinishing(), 5000);
		assertEquals("被叫号码为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callThroughThePhonesDialerWithTheIpPrefixRule() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = DialPanelJobsTest.panel(host);
		host.click(panel.findViewById(R.id.switchBtn), 50);
		Activity settings = host.click(((ViewGroup) panel.findViewById(R.id.menu_layout)).getChildAt(1), 300);
		host.clickRow(settings.getWindow().getDecorView(), "智能IP拨号", 50);
		settings.finish();
		host.settle(50);

		// another area's number gets the IP prefix, one of the user's own area (Beijing) does not
		assertEquals("tel:1795113816001234", dial(host, panel, "13816001234").getDataString());
		assertEquals("tel:13800131234", dial(host, panel, "13800131234").getDataString());
		assertEquals("010", HBSettingsApp.loadPref(host.app, "area_number_prefix_text", ""));

		// at least 5 calls and a day since the last report: the count goes to the back end (4090),
		// whose total replaces it; the next call, within the day, is only counted
		String twoDaysAgo = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss").format(new Date(System.currentTimeMillis() - 48 * 3600 * 1000L));
		HBSettingsApp.savePref(host.app, "system_call_time_text", twoDaysAgo);
		for (int i = 0; i < 4; i++) {
			assertEquals("tel:10086", dial(host, panel, "10086").getDataString());
		}
		host.until(() -> "5".equals(HBSettingsApp.loadPref(host.app, "system_call_number_text", "")), 5000);
		dial(host, panel, "10086");
		host.settle(500);
		assertEquals("6", HBSettingsApp.loadPref(host.app, "system_call_number_text", ""));

		// landlines alike: Guangzhou's gets the prefix, one of Beijing does not
		assertEquals("tel:1795102087654321", dial(host, panel, "02087654321").getDataString());
		assertEquals("tel:01066668888", dial(host, panel, "01066668888").getDataString());
	}

	private static Intent dial(AppHost host, MaxVoipDialPanel panel, String number) throws Exception {
		DialPanelJobsTest.clear(host, panel);
		DialPanelJobsTest.type(host, panel, number);
		panel.findViewById(R.id.callBtn).performClick();
		Intent call = host.sent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	@Test
	public void withNoNetworkACallOffersTheWirelessSettings() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = DialPanelJobsTest.panel(host);
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		DialPanelJobsTest.type(host, panel, "13912345678");
		host.click(panel.findViewById(R.id.callBtn), 100);
		assertTrue(host.top() instanceof HBMainScreen);
		ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, host.sent().getAction());
	}
}
