package com.cm.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.tools.InstallDetectReceiver;

/** The secretary and the network detail screens, started through their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

	@Test
	public void theSecretaryShowsTheAccountsServiceAndCallsIt() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		host.mainScreen();
		Activity secretary = host.launch(new Intent().setClassName(host.app, "com.cm.app.call.SecretaryActivity"), 100);
		TextView call = (TextView) secretary.findViewById(R.id.btn_right_txt);
		host.until(() -> "拨打客服".equals(call.getText().toString()), 5000);
		// the back end assigns one of its two secretaries by account
		String[] expected = Long.parseLong(HBSystemInfo.getAccount(host.app)) % 2 == 0 ? new String[] { "1", "10001" }
				: new String[] { "2", "10002" };
		assertEquals(expected[0], ((TextView) secretary.findViewById(R.id.cid)).getText().toString());
		assertEquals(expected[1], ((TextView) secretary.findViewById(R.id.qq)).getText().toString());

		call.performClick();
		Intent dial = host.sent();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:01000000000", dial.getDataString());

		Activity advice = host.click(secretary.findViewById(R.id.btn_advice), 200);
		assertTrue(advice instanceof HBInnerWebView);
		String account = HBSystemInfo.getAccount(host.app);
		assertEquals("http://service.example/feed/login?pm=&account=" + account + "&pwd="
				+ InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(host.app)) + "&name=" + account,
				EarnJobsTest.loaded(advice));
	}

	@Test
	public void theNetworkDetailOpensTheWirelessSettingsAndCloses() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		host.mainScreen();
		Activity detail = host.launch(new Intent().setClassName(host.app, "com.cm.app.call.MaxNetDetailActivity")
				.putExtra("layoutID", R.layout.max_net_detail), 100);
		detail.findViewById(R.id.settingButton).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, host.sent().getAction());
		host.click(detail.findViewById(R.id.returnButton), 50);
		assertTrue(detail.isFinishing());
	}
}
