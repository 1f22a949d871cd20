package com.cm.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.HBCallBackView;
import com.cm.app.contact.ContactJobsTest;

/** The records tab: the phone's call log and the app's own records, call back, delete, rate calls. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

	static final long NOW = System.currentTimeMillis();

	/** A call of the phone's own, as the phone's call log keeps it. */
	public static void phoneCall(AppHost host, String number, int type, long minutesAgo, long seconds) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, NOW - minutesAgo * 60000);
		v.put(CallLog.Calls.DURATION, seconds);
		host.app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** A call made through the app, as the app records it when the call ends. */
	public static void appCall(AppHost host, String number, int recordType, String sequence, long minutesAgo, long seconds) {
		HBRecordInfo r = new HBRecordInfo();
		r.phone(number);
		r.name("");
		r.date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(NOW - minutesAgo * 60000)));
		r.status(HBRecordInfo.OUTGOING_TYPE);
		r.setTalkTimeSeconds(seconds);
		r.talkTime(HBRecordUtil.getTalkTime(seconds));
		r.RecordType(recordType);
		r.setSequence(sequence);
		HBRecordUtil.saveRecord(host.app, r);
	}

	public static HBRecordScreen recordTab(AppHost host, HBMainScreen main) throws Exception {
		host.tap(main.findViewById(R.id.btn_call_history), 200);
		return (HBRecordScreen) main.getLocalActivityManager().getActivity("record");
	}

	static View row(HBRecordScreen tab, String number) {
		return ContactJobsTest.child((ListView) tab.findViewById(R.id.callrecord_listview), number);
	}

	@Test
	public void listsTheCallLogAndTheAppsRecordsByNumberNewestFirstAndCallsBack() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		phoneCall(host, "13912345678", CallLog.Calls.OUTGOING_TYPE, 30, 65);
		phoneCall(host, "13912345678", CallLog.Calls.MISSED_TYPE, 10, 0);
		phoneCall(host, "13698765432", CallLog.Calls.INCOMING_TYPE, 50, 120);
		appCall(host, "13512341234", HBRecordInfo.HAND_RECORD, "", 5, 90);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		HBRecordScreen tab = recordTab(host, main);
		ListView list = (ListView) tab.findViewById(R.id.callrecord_listview);
		host.until(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3, 5000);
		assertEquals("13512341234", AppHost.texts(list.getChildAt(0)).get(0));
		assertEquals("13912345678", AppHost.texts(list.getChildAt(1)).get(0));
		assertEquals("13698765432", AppHost.texts(list.getChildAt(2)).get(0));
		assertTrue(AppHost.texts(row(tab, "13912345678")).contains("(2)"));

		// the host's media data for the call-back screen's ring tone
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		host.click(row(tab, "13698765432").findViewById(R.id.record_call), 500);
		Activity callBack = host.top();
		assertTrue(callBack instanceof HBCallBackView);
		assertEquals("13698765432", callBack.getIntent().getStringExtra("PHONE"));
	}

	@Test
	public void deletesOneCallAGroupAndAll() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		phoneCall(host, "13912345678", CallLog.Calls.OUTGOING_TYPE, 30, 65);
		phoneCall(host, "13912345678", CallLog.Calls.MISSED_TYPE, 10, 0);
		phoneCall(host, "13698765432", CallLog.Calls.INCOMING_TYPE, 50, 120);
		appCall(host, "13512341234", HBRecordInfo.HAND_RECORD, "", 5, 90);
		appCall(host, "13512341234", HBRecordInfo.HAND_RECORD, "", 40, 30);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		HBRecordScreen tab = recordTab(host, main);
		ListView list = (ListView) tab.findViewById(R.id.callrecord_listview);
		host.until(() -> list.getChildCount() == 3, 5000);

		// one call: the newest of 13912345678 leaves the call log, the older one stays
		row(tab, "13912345678").findViewById(R.id.call).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		host.until(() -> AppHost.texts(row(tab, "13912345678")).contains("(1)"), 5000);
		assertEquals(2, ContactJobsTest.count(host, CallLog.Calls.CONTENT_URI, null));

		// a group: both of the app's records of 13512341234
		row(tab, "13512341234").findViewById(R.id.call).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		host.until(() -> list.getChildCount() == 2, 5000);
		assertEquals(0, HBRecordUtil.getAllRecords(host.app).size());

		// all, once confirmed
		host.click(tab.findViewById(R.id.record_clear), 100);
		host.clickText("确定", 200);
		host.until(() -> list.getAdapter().getCount() == 0, 5000);
		assertEquals(0, ContactJobsTest.count(host, CallLog.Calls.CONTENT_URI, null));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.no_record_id).getVisibility());
	}

	@Test
	public void ratesTheQualityOfCallsMadeThroughTheApp() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		phoneCall(host, "13698765432", CallLog.Calls.INCOMING_TYPE, 50, 120);
		// a rated call that the server does not know
		appCall(host, "13512341234", HBRecordInfo.HAND_SAVE_RECORD, "77", 40, 30);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		HBRecordScreen tab = recordTab(host, main);
		host.until(() -> ((ListView) tab.findViewById(R.id.callrecord_listview)).getChildCount() == 2, 5000);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		host.click(row(tab, "13698765432").findViewById(R.id.record_call), 100);
		// the server's call back is recorded for rating
		host.until(() -> HBRecordUtil.getUnMarkRecords(host.app).size() == 2, 5000);

		host.tap(main.findViewById(R.id.btn_myfriends), 100);
		HBRecordScreen again = recordTab(host, main);
		Activity unmarked = host.click(again.findViewById(R.id.mark_score), 300);
		assertTrue(unmarked instanceof HBUnMarkRecordActivity);
		ListView rows = (ListView) unmarked.findViewById(R.id.callrecord_listview);
		host.until(() -> rows.getChildCount() == 2, 3000);

		rate(host, rows, "13512341234", 2);
		assertEquals("没有这次通话", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows.getAdapter().getCount());
		rate(host, rows, "13698765432", 4);
		assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(1, HBRecordUtil.getUnMarkRecords(host.app).size());

		host.click(unmarked.findViewById(R.id.record_del), 200);
		assertTrue(unmarked.isFinishing());
		assertEquals(0, HBRecordUtil.getUnMarkRecords(host.app).size());
	}

	private static void rate(AppHost host, ListView rows, String number, int choice) throws Exception {
		host.click(ContactJobsTest.child(rows, number).findViewById(R.id.mark), 100);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		choices.performItemClick(choices.getChildAt(choice), choice, choice);
		CharSequence before = ShadowToast.getTextOfLatestToast();
		host.clickText("确定", 100);
		host.until(() -> ShadowToast.getTextOfLatestToast() != before, 5000);
	}
}
