package com.cm.app.sys;

import static com.cm.app.AppHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.account.AccountJobsTest;
import com.cm.app.account.UserRegisterApp;
import com.cm.app.main.HBMainScreen;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.tools.HBServiceItemsActivity;
import com.cm.app.tools.HBShowTipsApp;
import com.cm.app.tools.InstallDetectReceiver;

/** Software information: the update check and download, the help centre, about; the tips page. */
@RunWith(RobolectricTestRunner.class)
public class SoftInfoJobsTest {

	static void assertShows(Activity screen, String text) {
		assertTrue(shown(screen), shown(screen).contains(text));
	}

	/** The next intent the app sends, read before the host takes it (the main looper runs meanwhile). */
	static Intent sentToAnotherApp(AppHost host, long maxMillis) throws Exception {
		long end = System.currentTimeMillis() + maxMillis;
		while (shadowOf(host.app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// the app's handlers may interrupt the main thread, which Android's looper ignores
			Thread.interrupted();
			Thread.sleep(20);
		}
		return shadowOf(host.app).getNextStartedActivity();
	}

	/** With a newer version on the back end: the main screen, then 软件信息 from the panel menu, its four rows in. */
	static Activity softInfoWithANewerVersion(AppHost host) throws Exception {
		host.server.newestVersion = "603073010";
		Activity main = host.mainScreen();
		host.until(() -> MaxApplication.getInstance().getQueryServerInfo() != null, 10000);
		Activity info = SettingsJobsTest.fromPanelMenu(host, main, "软件信息");
		host.until(() -> ((ListView) info.findViewById(R.id.listView)).getChildCount() == 4, 2000);
		return info;
	}

	@Test
	public void findsTheNewerVersionOfTheServerInformationAndDownloadsIt() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity info = softInfoWithANewerVersion(host);
		assertTrue(info instanceof HBSoftInfoActivity);
		assertShows(info, "可更新至最新版本:3.0.7");

		Activity update = host.clickRow(info.getWindow().getDecorView(), "检查更新", 300);
		assertTrue(update instanceof HBSysSoftUpdateApp);
		assertShows(update, "当前本版本：3.0.6\n最新版本：3.0.7\n有新版本可以更新");
		update.findViewById(R.id.btn_right_txt).performClick();
		Intent install = sentToAnotherApp(host, 10000);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = ((HBSysSoftUpdateApp) update).downloader.downloadedFile;
		assertEquals("content://com.cm.app.update/" + file.getName(), install.getDataString());
		try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
			assertEquals("release.txt", apk.getNextEntry().getName());
			assertEquals("603073010", new String(apk.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void aDownloadThatBreaksOffEndsOnTheRetryPrompt() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity info = softInfoWithANewerVersion(host);
		Activity update = host.clickRow(info.getWindow().getDecorView(), "检查更新", 300);
		host.server.stop();
		update.findViewById(R.id.btn_right_txt).performClick();
		AccountJobsTest.dialogShowing(host, "下载最新版本失败,请重试");
	}

	@Test
	public void helpCentreAndAbout() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity main = host.mainScreen();
		// the server's version is this one: server info says so
		host.until(() -> MaxApplication.getInstance().getQueryServerInfo() != null, 10000);
		assertEquals("当前已是最新版本", MaxApplication.getInstance().getQueryServerInfo().GetUpdateInfo());
		Activity info = SettingsJobsTest.fromPanelMenu(host, main, "软件信息");
		host.until(() -> ((ListView) info.findViewById(R.id.listView)).getChildCount() == 4, 2000);

		Activity help = host.clickRow(info.getWindow().getDecorView(), "帮助说明", 300);
		assertTrue(help instanceof HBHelpActivity);
		assertTrue(shown(help).startsWith("帮助中心"));
		ListView questions = (ListView) help.findViewById(R.id.help_listview);
		host.until(() -> questions.getChildCount() > 1, 2000);
		View answer = questions.getChildAt(1).findViewById(R.id.item_gone_layout);
		assertEquals(View.GONE, answer.getVisibility());
		host.click(questions.getChildAt(1).findViewById(R.id.item_show_layout), 300);
		assertEquals(View.VISIBLE, answer.getVisibility());
		help.finish();

		Activity about = host.clickRow(info.getWindow().getDecorView(), "关于", 300);
		assertTrue(about instanceof HBServiceItemsActivity);
		String[] text = about.getResources().getStringArray(R.array.soft_about);
		assertShows(about, text[0]);
		assertShows(about, text[2] + text[3]);
		assertTrue(host.click(about.findViewById(R.id.help), 300) instanceof HBHelpActivity);
		host.top().finish();
		Activity feedback = host.click(about.findViewById(R.id.reflect), 300);
		assertTrue(feedback instanceof HBInnerWebView);
		String account = HBSystemInfo.getAccount(host.app);
		assertEquals("http://feedback.example/feed/login?pm=&account=" + account + "&pwd="
				+ InstallDetectReceiver.getMD5Str(HBSystemInfo.getPassWord(host.app)) + "&name=" + account,
				shadowOf(((android.webkit.WebView) feedback.findViewById(R.id.web_view))).getLastLoadedUrl());
	}

	@Test
	public void withoutAnAccountTheVersionServerAnswersTheUpdateCheckAndRegisteringEndsOnTheTips() throws Exception {
		AppHost host = new AppHost(null, false);
		host.server.newestVersion = "603073010";
		UserRegisterApp register = AccountJobsTest.registerScreen(host);
		host.click(register.findViewById(R.id.btn_left), 100);
		HBMainScreen main = (HBMainScreen) host.top();

		// no server information without an account: the version server (4109) is asked
		host.tap(main.findViewById(R.id.btn_more), 200);
		Activity more = main.getLocalActivityManager().getActivity("more");
		host.click(more.findViewById(R.id.more_content).findViewWithTag("检查更新"), 100);
		Activity update = host.until(() -> host.top() instanceof HBSysSoftUpdateApp, 10000);
		assertShows(update, "最新版本：3.0.7\n有新版本可以更新");
		update.findViewById(R.id.btn_left).performClick();

		// registering from the dial panel's profile button ends on the tips page
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		register = (UserRegisterApp) host.click(panel.findViewById(R.id.profile_btn), 300);
		host.click(register.findViewById(R.id.manually_register), 100);
		host.until(() -> ShadowDialog.getLatestDialog().isShowing(), 3000);
		host.click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton), 100);
		((EditText) register.findViewById(R.id.regedit_phone_edit)).setText("13900001111");
		host.click(register.findViewById(R.id.manually_register), 100);
		Activity tips = host.until(() -> host.top() instanceof HBShowTipsApp, 10000);
		assertTrue(shown(tips).startsWith("注册成功|注册成功"));
		host.click(tips.findViewById(R.id.experience_id), 100);
		assertTrue(tips.isFinishing());
	}
}
