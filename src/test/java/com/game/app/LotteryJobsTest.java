package com.game.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.AlipayFill;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.fill.HBFillListApp;

/** The lottery wheel, started from its own launcher entry: plays left, buying plays, spins, records. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

	static RectAward wheel(AppHost host) throws Exception {
		RectAward wheel = (RectAward) host.launch(host.launcherIntent(RectAward.class.getName()), 100);
		host.until(() -> wheel.progressDialog != null && !wheel.progressDialog.isShowing(), 5000);
		return wheel;
	}

	static String count(Activity wheel) {
		return ((TextView) wheel.findViewById(R.id.text_count)).getText().toString();
	}

	static List<String> records(Activity wheel) {
		ViewGroup layout = (ViewGroup) wheel.findViewById(R.id.record_layout);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			out.add(String.join(" ", AppHost.texts(layout.getChildAt(i))));
		}
		return out;
	}

	/** Buys plays: the first choice (1次) or the second (10次) of the dialog. */
	static void buy(AppHost host, Activity wheel, int choice) throws Exception {
		host.click(wheel.findViewById(R.id.btn_add_times), 100);
		Dialog choices = ShadowDialog.getLatestDialog();
		ListView list = (ListView) choices.findViewById(R.id.dialog_list);
		list.performItemClick(list.getChildAt(choice), choice, choice);
		host.click(choices.findViewById(R.id.leftButton), 100);
	}

	static Dialog dialogShowing(AppHost host, String text, long maxMs) throws Exception {
		host.until(() -> ShadowDialog.getLatestDialog().isShowing()
				&& AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), maxMs);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void buysPlaysWithPaidMoneySpinsOnceAndTheRestAndKeepsTheRecords() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		host.mainScreen();
		host.until(() -> HBSystemInfo.getAccount(host.app).length() > 0, 5000);
		RectAward wheel = wheel(host);
		assertEquals("0", count(wheel));
		assertEquals(View.VISIBLE, wheel.findViewById(R.id.no_record).getVisibility());
		host.click(wheel.findViewById(R.id.btn_single), 100);
		assertEquals("您的次数为0，请先购买次数再开始游戏。", ShadowToast.getTextOfLatestToast());

		// plays cost paid money: with none, the wheel offers the recharge screen
		buy(host, wheel, 0);
		Dialog noMoney = dialogShowing(host, "您的本金余额不足，购买1次需要0.30元，请先充值。", 5000);
		Activity fill = host.click(noMoney.findViewById(R.id.leftButton), 300);
		assertTrue(fill instanceof HBFillListApp);
		assertTrue(fill.getIntent().getBooleanExtra("CHARGE_SELF", false));
		fill.finish();
		assertEquals("0", count(wheel));

		// one yuan is paid (the test's own call to the back end's billing); three plays are bought
		AlipayFill order = new AlipayFill(host.app, new Handler(Looper.getMainLooper()), HBSystemInfo.getAccount(host.app), "1", true);
		order.run();
		assertTrue(host.server.markPaid(order.alipayOrderInfos.get(0).out_trade_no));
		for (int i = 1; i <= 3; i++) {
			buy(host, wheel, 0);
			String bought = String.valueOf(i);
			host.until(() -> bought.equals(count(wheel)), 5000);
		}

		// one spin: its prize in a dialog and a record line
		host.click(wheel.findViewById(R.id.btn_single), 100);
		host.until(() -> records(wheel).size() == 1, 20000);
		assertEquals("2", count(wheel));
		dialogShowing(host, "恭喜您获得" + records(wheel).get(0).split(" ")[1], 100);
		// the plays left spin one after another, then the list of their prizes
		host.click(wheel.findViewById(R.id.btn_doubles), 100);
		dialogShowing(host, "多次抽奖结果", 30000);
		host.until(() -> records(wheel).size() == 3, 2000);
		assertEquals("0", count(wheel));

		// the server keeps the wins: a new start of the wheel lists them, newest first
		host.click(wheel.findViewById(R.id.btn_back), 100);
		assertTrue(wheel.isFinishing());
		RectAward again = wheel(host);
		host.until(() -> records(again).size() == 3, 5000);
		assertEquals(records(wheel), records(again));
		assertEquals("0", count(again));
	}
}
