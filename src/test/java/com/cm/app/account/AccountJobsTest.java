package com.cm.app.account;

import static com.cm.app.AppHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.TeachPagesActivity;
import com.cm.app.main.HBMainScreen;
import com.cm.app.myapp.Profile;
import com.cm.app.sys.HBInnerWebView;
import com.cm.app.tools.HBShowTipsApp;

/**
 * The account jobs from the app's start: register, log in, forgot and change password, bind a
 * phone, balance, member profile and the thanks page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** From the start to the main screen, then the row of the more tab that carries the label. */
	public static Activity openFromMore(AppHost host, String row) throws Exception {
		Activity main = host.mainScreen();
		return openFromMore(host, main, row);
	}

	public static Activity openFromMore(AppHost host, Activity main, String row) throws Exception {
		host.tap(main.findViewById(R.id.btn_more), 100);
		Activity tab = ((ActivityGroup) main).getLocalActivityManager().getActivity("more");
		host.click(tab.getWindow().getDecorView().findViewWithTag(row), 100);
		return host.top();
	}

	/** The dialog on top, once it shows the text. */
	public static Dialog dialogShowing(AppHost host, String text) throws Exception {
		host.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && String.join("|", AppHost.texts(d.getWindow().getDecorView())).contains(text);
		}, 10000);
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Dialog dialog) {
		return String.join("|", AppHost.texts(dialog.getWindow().getDecorView()));
	}

	/** Every password the back end sets (account to password), as the SMS to the user tells it. */
	static Map<String, String> passwords(AppHost host) {
		Map<String, String> set = new ConcurrentHashMap<String, String>();
		BiConsumer<String, String> xmpp = host.server.onPassword;
		host.server.onPassword = (account, pwd) -> {
			xmpp.accept(account, pwd);
			set.put(account, pwd);
		};
		return set;
	}

	/** Picks an item of the profile's drop-down menu. */
	static Activity pickMenu(AppHost host, Profile profile, String item) throws Exception {
		host.click(profile.findViewById(R.id.btn_right_with_backage), 100);
		ListView list = (ListView) shadowOf(host.app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.drop_down_menu_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (AppHost.texts(row).contains(item)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return host.settle(100);
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	static Profile profile(AppHost host) throws Exception {
		return profile(host, host.mainScreen());
	}

	/** The more tab's 会员中心, once it shows the balance. */
	public static Profile profile(AppHost host, Activity main) throws Exception {
		openFromMore(host, main, "会员中心");
		return (Profile) host.until(() -> host.top() instanceof Profile
				&& !"获取中".equals(((TextView) host.top().findViewById(R.id.leave_money)).getText().toString()), 10000);
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** From a first start on a SIM that reports no number, through the teach pages, to the register screen. */
	public static UserRegisterApp registerScreen(AppHost host) throws Exception {
		host.launch(host.launcherIntent(), 100);
		host.until(() -> host.top() instanceof TeachPagesActivity, 10000);
		host.clickText("立即体验", 100);
		return (UserRegisterApp) host.until(() -> host.top() instanceof UserRegisterApp, 10000);
	}

	@Test
	public void registersANewAccountByItsNumberAfterRefusingAMalformedOne() throws Exception {
		AppHost host = new AppHost(null, false);
		Map<String, String> passwords = passwords(host);
		UserRegisterApp register = registerScreen(host);

		host.click(register.findViewById(R.id.manually_register), 100);
		host.click(dialogShowing(host, "手动领取").findViewById(R.id.rightButton), 100);
		type(register, R.id.regedit_phone_edit, "1390000111");
		host.click(register.findViewById(R.id.manually_register), 300);
		assertEquals("您输入的号码不规范，请重新输入。", ShadowToast.getTextOfLatestToast());
		assertTrue(passwords.isEmpty());

		type(register, R.id.regedit_phone_edit, "13900001111");
		host.click(register.findViewById(R.id.manually_register), 100);
		Activity tips = host.until(() -> host.top() instanceof HBShowTipsApp, 10000);
		assertTrue(shown(tips).startsWith("注册成功"));
		assertTrue(register.isFinishing());
		String account = HBSystemInfo.getAccount(host.app);
		assertEquals(passwords.get(account), HBSystemInfo.getPassWord(host.app));
		// the server information that follows the registration is applied
		host.until(() -> HBSystemInfo.GetmMisscallPort() == Integer.parseInt(host.server.url().replaceAll(".*:", "")), 10000);
		assertEquals("13900001111", HBSystemInfo.getUserPhone(host.app));
	}

	@Test
	public void logsInWithTheRightPasswordAfterAWrongOneAndStoresTheServerAddresses() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Profile profile = profile(host);
		String account = HBSystemInfo.getAccount(host.app), pwd = HBSystemInfo.getPassWord(host.app);
		UserLoginApp login = (UserLoginApp) pickMenu(host, profile, "切换账户");
		assertEquals("13800138000", ((EditText) login.findViewById(R.id.login_account_edit)).getText().toString());

		type(login, R.id.login_pwd_edit, pwd + "0");
		host.click(login.findViewById(R.id.login_button), 100);
		host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(login.isFinishing());
		assertEquals(account, HBSystemInfo.getAccount(host.app));

		// the IM server has moved since the start: the login learns its new address
		int imPort = host.server.imPort;
		host.server.imPort = imPort + 1;
		type(login, R.id.login_pwd_edit, pwd);
		host.click(login.findViewById(R.id.login_button), 100);
		host.until(() -> login.isFinishing(), 10000);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// logged in by phone number: the account is written back from the reply
		assertEquals(account, HBSystemInfo.getAccount(host.app));
		assertEquals(pwd, HBSystemInfo.getPassWord(host.app));
		assertEquals(imPort + 1, HBSystemInfo.GetImPort());
		assertEquals("127.0.0.1", HBSystemInfo.GetImIp());
		assertEquals("127.0.0.1", HBSystemInfo.GetVoipAddress());
		assertEquals(5060, HBSystemInfo.GetVoipPort());
	}

	@Test
	public void forgotPasswordConfirmsThenResetsItForTheBoundPhone() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Profile profile = profile(host);
		Map<String, String> passwords = passwords(host);
		String account = HBSystemInfo.getAccount(host.app), pwd = HBSystemInfo.getPassWord(host.app);
		UserLoginApp login = (UserLoginApp) pickMenu(host, profile, "切换账户");

		type(login, R.id.login_account_edit, "13900009999");
		host.click(login.findViewById(R.id.forgot_pwd_link), 100);
		Dialog refused = dialogShowing(host, "账号错误");
		assertTrue(refused.findViewById(R.id.rightButton).getVisibility() != View.VISIBLE);
		host.click(refused.findViewById(R.id.leftButton), 100);

		type(login, R.id.login_account_edit, "13800138000");
		host.click(login.findViewById(R.id.forgot_pwd_link), 100);
		Dialog confirm = dialogShowing(host, "是否继续");
		assertTrue(passwords.isEmpty());
		host.click(confirm.findViewById(R.id.leftButton), 100);
		Dialog done = dialogShowing(host, "密码已重置");
		assertTrue(text(done).contains(passwords.get(account)));
		assertFalse(pwd.equals(passwords.get(account)));
	}

	@Test
	public void changesThePasswordOnceBothEntriesMatch() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Profile profile = profile(host);
		Map<String, String> passwords = passwords(host);
		String account = HBSystemInfo.getAccount(host.app);
		HBAccUpdatePwdApp change = (HBAccUpdatePwdApp) pickMenu(host, profile, "修改密码");

		type(change, R.id.new_pwd, "2468");
		type(change, R.id.renew_pwd, "2469");
		host.click(change.findViewById(R.id.ok_btn), 100);
		assertEquals("您输入的修改密码不一致，请核对后再修改。", ShadowToast.getTextOfLatestToast());
		assertTrue(passwords.isEmpty());

		type(change, R.id.renew_pwd, "2468");
		host.click(change.findViewById(R.id.ok_btn), 100);
		Dialog done = dialogShowing(host, "密码修改成功");
		assertEquals("2468", passwords.get(account));
		assertEquals("2468", HBSystemInfo.getPassWord(host.app));
		host.click(done.findViewById(R.id.leftButton), 100);
		assertTrue(change.isFinishing());
	}

	@Test
	public void aPasswordResetElsewhereMakesTheChangeRefuseTheStoredOldPassword() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Profile profile = profile(host);
		Map<String, String> passwords = passwords(host);
		String account = HBSystemInfo.getAccount(host.app), pwd = HBSystemInfo.getPassWord(host.app);
		HBAccUpdatePwdApp change = (HBAccUpdatePwdApp) pickMenu(host, profile, "修改密码");

		// 找回密码 on this screen: the bound phone gets a new password, the stored one is now old
		host.click(change.findViewById(R.id.btn_right_txt), 100);
		host.click(dialogShowing(host, "是否继续").findViewById(R.id.leftButton), 100);
		host.click(dialogShowing(host, "密码已重置").findViewById(R.id.leftButton), 100);
		String reset = passwords.get(account);

		type(change, R.id.new_pwd, "2468");
		type(change, R.id.renew_pwd, "2468");
		host.click(change.findViewById(R.id.ok_btn), 100);
		dialogShowing(host, "密码错误");
		assertEquals(reset, passwords.get(account));
		assertEquals(pwd, HBSystemInfo.getPassWord(host.app));
		assertFalse(change.isFinishing());
	}

	@Test
	public void bindsAPhoneOnADeviceThatSkippedRegistration() throws Exception {
		AppHost host = new AppHost(null, false);
		Map<String, String> passwords = passwords(host);
		Activity register = registerScreen(host);
		Activity main = host.click(register.findViewById(R.id.btn_left), 100);
		assertTrue(main instanceof HBMainScreen);
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		BindPhoneApp bind = (BindPhoneApp) host.click(panel.findViewById(R.id.tipTv), 100);

		host.click(bind.findViewById(R.id.manually_register), 100);
		assertEquals("您输入的号码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.regedit_phone_edit, "13900002222");
		host.click(bind.findViewById(R.id.manually_register), 100);
		host.until(() -> bind.isFinishing(), 10000);
		assertEquals("亲,手机号绑定成功,请继续体验VIP省钱呼叫.", ShadowToast.getTextOfLatestToast());
		assertEquals("13900002222", HBSystemInfo.getUserPhone(host.app));
		String account = HBSystemInfo.getAccount(host.app);
		assertEquals(passwords.get(account), HBSystemInfo.getPassWord(host.app));
	}

	@Test
	public void queriesTheBalance() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity balance = openFromMore(host, "查询余额");
		host.until(() -> !shown(balance).contains("获取中"), 10000);
		String account = HBSystemInfo.getAccount(host.app);
		assertEquals("查询余额|账号： " + account + "|本金金额： 0.00元|赠送余额： 1.00元|VIP等级： 普通用户|VIP等级说明|每日签到送通话分钟",
				shown(balance).substring(0, shown(balance).indexOf("|参与")));
		// a phone is bound: no banner to bind one
		assertEquals(View.GONE, balance.findViewById(R.id.bottom).getVisibility());
	}

	@Test
	public void showsTheMemberLevelAndTheStepsToTheNext() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Profile profile = profile(host);
		assertEquals("账号 (" + HBSystemInfo.getAccount(host.app) + ")|当前等级：|普通用户|本金余额：|0.00元|赠送余额：|1.00元|绑定手机：|13800138000"
				+ "|0元|50.0元|普通|0元|0|50|200|500|1000|2000", shown(profile).substring(0, shown(profile).indexOf("|立即充值")));
	}

	@Test
	public void showsTheThanksPageAndOpensTheFeedbackPageSignedIn() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		Activity thanks = openFromMore(host, "感谢名单");
		assertTrue(thanks instanceof HBThankUser);
		assertTrue(shown(thanks).contains("感谢每一位提出意见和建议的用户，是你们的反馈让软件不断进步。"));
		Activity web = host.click(thanks.findViewById(R.id.btn_right_txt), 100);
		assertTrue(web instanceof HBInnerWebView);
		String account = HBSystemInfo.getAccount(host.app);
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest(HBSystemInfo.getPassWord(host.app).getBytes("UTF-8"))));
		assertEquals("http://feedback.example/feed/login?pm=&account=" + account + "&pwd=" + md5 + "&name=" + account,
				web.getIntent().getStringExtra("url"));
	}
}
