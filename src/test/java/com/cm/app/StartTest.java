package com.cm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.ActivityGroup;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.call.MaxContactApp;
import com.cm.app.call.MaxVoipDialPanel;
import com.cm.app.call.TeachPagesActivity;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBRecordScreen;
import com.cm.app.main.HBSettingScreen;
import com.cm.app.sms.HBComMessageApp;

/** The start from the launcher: a first start on an empty device, a later start, and the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartRegistersAndShowsTheTeachPagesThenLaterStartsGoStraightToTheMainScreen() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity teach = host.launch(host.launcherIntent(), 4000);
		assertTrue(host.screens.get(0) instanceof HBMain);
		assertTrue(teach instanceof TeachPagesActivity);
		String account = HBSystemInfo.getAccount(host.app);
		assertFalse("auto-registered through the back end", account.isEmpty());

		Activity main = host.clickText("立即体验", 3000);
		assertTrue(main instanceof HBMainScreen);
		assertTrue(tab(main, "call") instanceof MaxVoipDialPanel);

		int before = host.screens.size();
		Activity later = host.launch(host.launcherIntent(), 4000);
		assertTrue(host.screens.get(before) instanceof HBMain);
		assertTrue(later instanceof HBMainScreen);
		assertEquals(before + 2, host.screens.size());
		assertEquals("server info applied", host.server.imPort, HBSystemInfo.GetImPort());
		assertEquals(account, HBSystemInfo.getAccount(host.app));
	}

	@Test
	public void eachTabOpensItsScreen() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		host.tap(main.findViewById(R.id.btn_call_history), 1000);
		assertTrue(tab(main, "record") instanceof HBRecordScreen);
		host.tap(main.findViewById(R.id.btn_myfriends), 1000);
		assertTrue(tab(main, "contact") instanceof MaxContactApp);
		host.tap(main.findViewById(R.id.btn_sms), 1000);
		assertTrue(tab(main, "sms") instanceof HBComMessageApp);
		host.tap(main.findViewById(R.id.btn_more), 1000);
		assertTrue(tab(main, "more") instanceof HBSettingScreen);
		host.tap(main.findViewById(R.id.btn_phone), 1000);
		assertEquals("call", ((HBMainScreen) main).bottomBar.getTag());
	}

	static Activity tab(Activity main, String tag) {
		return ((ActivityGroup) main).getLocalActivityManager().getActivity(tag);
	}
}
