package com.cm.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowInstrumentation;

import com.cm.app.AppHost;
import com.cm.app.HBMain;
import com.cm.app.HandbbWidgetProvider;
import com.cm.app.R;

/** The app opened as the phone's dialer and from the home-screen widget's four buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	@Test
	public void openedAsDialerTheNumberShowsInTheDialPanel() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		host.mainScreen();
		Intent dial = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:139-1234-5678"));
		host.launch(dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 100);
		Activity main = host.until(() -> host.top() instanceof HBMainScreen
				&& host.screens.get(host.screens.size() - 2) instanceof HBMain, 10000);
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		EditText input = (EditText) panel.findViewById(R.id.number_edit);
		assertEquals("13912345678", input.getText().toString());
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.hint_tv).getVisibility());
	}

	@Test
	public void eachWidgetButtonOpensItsTab() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		HBMainScreen main = (HBMainScreen) host.mainScreen();
		ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(host.app));
		int widget = launcher.createWidget(HandbbWidgetProvider.class, R.layout.widget_layout);
		View view = launcher.getViewFor(widget);
		int[] buttons = { R.id.widget_contacts, R.id.widget_app, R.id.widget_sns, R.id.widget_call };
		String[] tabs = { "contact", "record", "sms", "call" };
		for (int i = 0; i < buttons.length; i++) {
			view.findViewById(buttons[i]).performClick();
			Intent sent = host.sent();
			ActivityInfo target = host.app.getPackageManager().getActivityInfo(sent.getComponent(), 0);
			assertEquals(HBMainScreen.class.getName(), target.name);
			// the running singleTask main screen takes the intent, as Android hands it on
			assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
			ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, sent);
			host.settle(200);
			assertEquals(tabs[i], main.bottomBar.getTag());
			assertTrue(main.getLocalActivityManager().getActivity(tabs[i]) != null);
		}
	}
}
