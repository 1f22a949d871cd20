package com.cm.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.app.AppHost;
import com.cm.app.HBMain;
import com.cm.app.R;
import com.cm.app.call.HBFastCallSetting;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.SkinManager;

/** The settings and system screens: default apps, skins, fast call. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/** The entry of the dial panel's menu that carries the label. */
	static Activity fromPanelMenu(AppHost host, Activity main, String label) throws Exception {
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		ViewGroup menu = (ViewGroup) panel.findViewById(R.id.menu_layout);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (AppHost.texts(menu.getChildAt(i)).contains(label)) {
				return host.click(menu.getChildAt(i), 300);
			}
		}
		throw new AssertionError("no menu entry " + label);
	}

	/** The button beside the row of the default-settings screen that carries the label. */
	static TextView defaultButton(Activity setting, String label) {
		View row = AppHost.find(setting.findViewById(R.id.settings_content), label);
		return (TextView) ((View) row.getParent().getParent()).findViewById(R.id.item_btn);
	}

	@Test
	public void setsAndClearsTheDefaultDialerWithTheTeachOverlays() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		Activity settings = fromPanelMenu(host, main, "软件设置");
		assertTrue(settings instanceof HBSettingsApp);
		Activity setting = host.clickRow(settings.getWindow().getDecorView(), "默认设置", 300);
		assertTrue(setting instanceof HBDefaultSetting);

		// no default dialer yet: the overlay explains, a tap on it asks the system
		TextView set = defaultButton(setting, "电话拨号器");
		assertEquals("马上设置", set.getText().toString());
		set.performClick();
		View teach = setting.findViewById(R.id.teach1);
		assertEquals(View.VISIBLE, teach.getVisibility());
		teach.performClick();
		assertEquals(View.GONE, teach.getVisibility());
		Intent ask = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, ask.getAction());
		// the dialers of this device (this app) can take it
		assertEquals(HBMain.class.getName(), host.app.getPackageManager()
				.resolveActivity(ask, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

		// the user chose this app as the default; the screen, opened again, offers to clear it
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addCategory(Intent.CATEGORY_DEFAULT);
		ComponentName self = new ComponentName(host.app, HBMain.class);
		host.app.getPackageManager().addPreferredActivity(dial, IntentFilter.MATCH_CATEGORY_EMPTY,
				new ComponentName[] { self }, self);
		setting.findViewById(R.id.btn_left).performClick();
		setting = host.clickRow(settings.getWindow().getDecorView(), "默认设置", 300);
		TextView clear = defaultButton(setting, "电话拨号器");
		assertEquals("清除设置", clear.getText().toString());
		clear.performClick();
		Intent details = shadowOf(setting).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:com.cm.app", details.getDataString());
		Activity teach2 = host.settle(200);
		assertTrue(teach2 instanceof HBTeachActivity);
		host.click(teach2.findViewById(R.id.teach2), 100);
		assertTrue(teach2.isFinishing());
	}

	@Test
	public void aSkinAppliesToTheTabBar() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		View bar = main.findViewById(R.id.func_Fram);
		assertEquals(R.drawable.bottom_bacground9_black, shadowOf(bar.getBackground()).getCreatedFromResId());
		Activity settings = fromPanelMenu(host, main, "软件设置");
		Activity skins = host.clickRow(settings.getWindow().getDecorView(), "皮肤选择", 300);
		assertTrue(skins instanceof HBSkinSetting);
		ViewGroup page = (ViewGroup) skins.findViewById(R.id.viewflipper);
		View pink = ((ViewGroup) page.getChildAt(0)).getChildAt(1);
		host.click(pink.findViewById(R.id.skin_type), 100);
		assertEquals(View.VISIBLE, pink.findViewById(R.id.isUsing_img).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) page.getChildAt(0)).getChildAt(2).findViewById(R.id.isUsing_img).getVisibility());
		assertEquals(2, SkinManager.getSkinId(skins));
		assertEquals(R.drawable.bottom_bacground9_pink, shadowOf(bar.getBackground()).getCreatedFromResId());
	}

	@Test
	public void fastCallOpensFromTheSettingsAndKeepsItsSwitch() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		Activity settings = fromPanelMenu(host, main, "软件设置");
		Activity fastCall = host.clickRow(settings.getWindow().getDecorView(), "快速拨号", 300);
		assertTrue(fastCall instanceof HBFastCallSetting);
		assertFalse((Boolean) HBSettingsApp.loadPref(fastCall, "show_quick_dial_number_switch", false));
		host.click(fastCall.findViewById(R.id.switch_img), 100);
		assertTrue((Boolean) HBSettingsApp.loadPref(fastCall, "show_quick_dial_number_switch", false));
	}
}
