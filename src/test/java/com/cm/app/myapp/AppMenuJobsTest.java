package com.cm.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.CommonlyUsed;
import com.cm.app.main.HBMainScreen;

/**
 * The app menu (更多应用) and its tiles: contacts backup, commonly used numbers, train tickets. The backup
 * itself (count, back up, restore) runs in ContactJobsTest.backupCountAndRestoreSeveralContacts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMenuJobsTest {

	static AppMainActivity appMenu(AppHost host) throws Exception {
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		host.tap(main.findViewById(R.id.btn_more), 200);
		Activity more = main.getLocalActivityManager().getActivity("more");
		return (AppMainActivity) host.click(more.findViewById(R.id.more_content).findViewWithTag("更多应用"), 200);
	}

	static String texts(View view) {
		return String.join("|", AppHost.texts(view));
	}

	@Test
	public void theTilesOpenTheBackupCommonlyUsedNumbersAndTrainTickets() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		AppMainActivity menu = appMenu(host);
		View rows = menu.findViewById(R.id.appLayout);
		assertTrue(texts(rows), texts(rows).startsWith("通讯录备份|保障通讯录安全备份|常用号码|生活号码大全|快速订票|快速订购火车票"));
		// the paid check answers unpaid (nothing was bought): the tiles stay open to use
		assertFalse(menu.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isPayStatus", false));
		assertEquals(View.VISIBLE, rows.findViewById(R.id.appRightIcon).getVisibility());

		Activity backup = host.tap(rows.findViewById(R.id.appLeftButton), 300);
		assertTrue(backup instanceof ContactsBackUpApp);
		backup.finish();

		Activity common = host.tap(rows.findViewById(R.id.appRightButton), 300);
		assertTrue(common instanceof CommonlyUsed);
		common.finish();

		Activity tickets = host.tap(((android.view.ViewGroup) rows).getChildAt(1).findViewById(R.id.appLeftButton), 300);
		assertTrue(tickets instanceof BuyTicketActivity);
		ListView cities = (ListView) tickets.findViewById(R.id.buyTicketListView);
		host.until(() -> cities.getChildCount() == 6, 2000);
		assertEquals("上海|02195105105", texts(cities.getChildAt(1)));
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		Intent call = host.sent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02195105105", call.getDataString());
		host.click(tickets.findViewById(R.id.btn_right_txt), 100);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(texts(help.getWindow().getDecorView()).contains(tickets.getString(R.string.buy_ticket_dialog_content)));
	}
}
