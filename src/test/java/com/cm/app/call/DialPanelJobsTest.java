package com.cm.app.call;

import static com.cm.app.contact.ContactJobsTest.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.QueryServerContactSize;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.account.HBQueryBalance;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.myapp.AppMainActivity;
import com.cm.app.myapp.Profile;
import com.cm.app.sys.HBMoreDiscount;
import com.cm.app.sys.HBRecommendFriendsApp;
import com.cm.app.sys.HBSoftInfoActivity;

/** The dial panel's jobs, from the app's start: keypad, T9 search, location, mode, contacts, speed dial, balance, menu, commonly used numbers, invitations, contact upload. */
@RunWith(RobolectricTestRunner.class)
public class DialPanelJobsTest {

	@Before
	public void ringback() {
		// the call screens play R.raw.ringback; the host's media player needs to know its length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** From the launcher to the main screen's "call" tab, once the panel has read its settings and contacts. */
	static MaxVoipDialPanel panel(AppHost host) throws Exception {
		Activity main = host.mainScreen();
		MaxVoipDialPanel panel = (MaxVoipDialPanel) ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		host.until(() -> panel.initState != null && panel.progressView.getVisibility() != View.VISIBLE, 5000);
		return panel;
	}

	/** Presses the keypad's keys. */
	public static void type(AppHost host, MaxVoipDialPanel panel, String keys) throws Exception {
		int[] ids = { R.id.zero_layout, R.id.one_layout, R.id.two_layout, R.id.three_layout, R.id.four_layout,
				R.id.five_layout, R.id.six_layout, R.id.seven_layout, R.id.eight_layout, R.id.nine_layout };
		for (char c : keys.toCharArray()) {
			panel.findViewById(c == '*' ? R.id.mi_layout : c == '#' ? R.id.pound_layout : ids[c - '0']).performClick();
		}
		host.settle(100);
	}

	static void clear(AppHost host, MaxVoipDialPanel panel) throws Exception {
		panel.findViewById(R.id.delBtn).performLongClick();
		host.settle(50);
	}

	/** The rows that the panel's list shows, each as its texts. */
	public static List<List<String>> rows(MaxVoipDialPanel panel) {
		ListView list = (ListView) panel.findViewById(R.id.listView);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	@Test
	public void typeDeleteAndClearANumber() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		type(host, panel, "13800131234*#");
		assertEquals("13800131234*#", panel.numberEdit.getText().toString());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.delBtn).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.hint_tv).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.center_layout).getVisibility());
		host.click(panel.findViewById(R.id.delBtn), 50);
		assertEquals("13800131234*", panel.numberEdit.getText().toString());
		// the Back key deletes too
		Activity main = host.top();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("13800131234", panel.numberEdit.getText().toString());

		// a long press clears the number, its location, and brings the menu back
		clear(host, panel);
		assertEquals("", panel.numberEdit.getText().toString());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.hint_tv).getVisibility());
		assertEquals(View.GONE, panel.addressLayout.getVisibility());
		assertEquals(View.VISIBLE, panel.findViewById(R.id.center_layout).getVisibility());

		// with nothing typed Back hides the keypad, and the dial button brings it back
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, panel.findViewById(R.id.keypad_layout).getVisibility());
		host.click(panel.findViewById(R.id.dialBtn), 50);
		assertEquals(View.VISIBLE, panel.findViewById(R.id.keypad_layout).getVisibility());

		// 18 characters at most: the 19th key is refused with a warning
		type(host, panel, "1234567890123456789");
		assertEquals("123456789012345678", panel.numberEdit.getText().toString());
		assertEquals("输入的号码过长", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void t9SearchListsContactsByDigitsAndPinyin() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContentResolver resolver = host.app.getContentResolver();
		addContact(resolver, "张三", "13912345678");
		addContact(resolver, "李四", "13698765432");
		addContact(resolver, "Alice", "02011112222");
		MaxVoipDialPanel panel = panel(host);

		type(host, panel, "97"); // Z S: the initials of 张三
		assertEquals(1, rows(panel).size());
		assertEquals("张三", rows(panel).get(0).get(0));
		assertEquals("13912345678", rows(panel).get(0).get(1));
		clear(host, panel);
		type(host, panel, "5474"); // L I S I: the whole pinyin of 李四
		assertEquals("李四", rows(panel).get(0).get(0));
		clear(host, panel);
		type(host, panel, "1112"); // digits of Alice's number
		assertEquals(1, rows(panel).size());
		assertEquals("Alice", rows(panel).get(0).get(0));

		// long-press # turns the search off, and on again
		panel.findViewById(R.id.pound_layout).performLongClick();
		assertEquals(0, rows(panel).size());
		panel.findViewById(R.id.pound_layout).performLongClick();
		assertEquals("Alice", rows(panel).get(0).get(0));
	}

	@Test
	public void aResultRowDialsAndTheDialButtonRecallsTheNumber() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		addContact(host.app.getContentResolver(), "张三", "13912345678");
		MaxVoipDialPanel panel = panel(host);
		type(host, panel, "97");
		ListView list = (ListView) panel.findViewById(R.id.listView);
		View row = list.getAdapter().getView(0, null, list);

		// in the saving mode a contact with no account is called back
		Activity callBack = host.click(row.findViewById(R.id.item_layout), 300);
		assertTrue(callBack instanceof HBCallBackView);
		assertEquals("张三", ((TextView) callBack.findViewById(R.id.name)).getText().toString());
		callBack.finish();
		host.settle(100);

		// with nothing typed the dial button brings back the number last dialled
		clear(host, panel);
		host.click(panel.findViewById(R.id.dialBtn), 50);
		assertEquals("13912345678", panel.numberEdit.getText().toString());
	}

	@Test
	public void numberLocationShowsForAMobileNumber() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		type(host, panel, "13800131234");
		assertEquals("北京", panel.addressView.getText().toString());
		assertEquals(View.VISIBLE, panel.addressLayout.getVisibility());

		// a range that the local table lacks is asked of the back end (4225) and kept
		clear(host, panel);
		type(host, panel, "13020001234");
		host.until(() -> panel.addressView.getText().length() > 1, 5000);
		assertEquals("广东 广州", panel.addressView.getText().toString());
		assertEquals("广东 广州", MaxApplication.getInstance().getPhoneLocation("13020001234"));

		// no location for a short number
		clear(host, panel);
		type(host, panel, "10086");
		assertEquals("", panel.addressView.getText().toString());
	}

	@Test
	public void switchCallMode() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		assertTrue(panel.voipMode);
		host.click(panel.findViewById(R.id.switchBtn), 50);
		assertFalse(panel.voipMode);
		assertEquals("呼叫切换为普通方式，费用由当地移动运营商收取", ShadowToast.getTextOfLatestToast());

		// the ordinary mode dials through the phone's own dialer
		type(host, panel, "13912345678");
		panel.findViewById(R.id.callBtn).performClick();
		Intent call = host.sent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		// the mode is explained by a toast on the first three switches only
		host.click(panel.findViewById(R.id.switchBtn), 50);
		assertTrue(panel.voipMode);
		assertEquals("呼叫切换为省钱方式，版本用户间免费，全国最低3分5夜间免费", ShadowToast.getTextOfLatestToast());
		host.click(panel.findViewById(R.id.switchBtn), 50);
		int shown = ShadowToast.shownToastCount();
		host.click(panel.findViewById(R.id.switchBtn), 50);
		assertTrue(panel.voipMode);
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void addTheNumberToANewOrExistingContact() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		type(host, panel, "13912345678");
		assertEquals(View.VISIBLE, panel.findViewById(R.id.add_buttons_layout).getVisibility());

		panel.findViewById(R.id.add_to_exit_people).performClick();
		Intent edit = host.sent();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
		assertEquals("vnd.android.cursor.item/contact", edit.getType());
		assertEquals("13912345678", edit.getCharSequenceExtra("phone").toString());

		Activity editor = host.click(panel.findViewById(R.id.new_people), 300);
		assertTrue(editor instanceof MaxContactEditApp);
		ContactBean contact = (ContactBean) editor.getIntent().getSerializableExtra("CONTACT");
		assertEquals("[13912345678]", contact.phones_.toString());
		assertTrue(AppHost.texts(editor.getWindow().getDecorView()).contains("13912345678"));
	}

	@Test
	public void speedDial() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		host.click(panel.findViewById(R.id.switchBtn), 50);

		// an empty slot leads to the speed-dial settings
		panel.findViewById(R.id.three_layout).performLongClick();
		Activity settings = host.settle(300);
		assertTrue(settings instanceof HBFastCallSetting);
		GridView grid = (GridView) settings.findViewById(R.id.gridview_id);
		grid.performItemClick(null, 2, 2);
		host.settle(100);
		host.clickText("手动输入号码", 100);
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.dialog_input)).setText("13912345678");
		host.click(input.findViewById(R.id.leftButton), 100);
		assertTrue(AppHost.texts(grid).contains("13912345678"));
		settings.finish();
		host.settle(100);

		// the set slot dials at a long press of its key
		panel.findViewById(R.id.three_layout).performLongClick();
		Intent call = host.sent();
		assertEquals("tel:13912345678", call.getDataString());

		// long-press 1 opens the commonly used numbers instead
		panel.findViewById(R.id.one_layout).performLongClick();
		assertTrue(host.settle(300) instanceof CommonlyUsed);
	}

	@Test
	public void balanceFromThePanel() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		TextView principal = (TextView) panel.findViewById(R.id.principal_tv);
		TextView present = (TextView) panel.findViewById(R.id.presenter_money_tv);
		principal.setText("");
		panel.findViewById(R.id.refresh_balance_btn).performClick();
		assertEquals("更新中", principal.getText().toString());
		host.until(() -> !"更新中".equals(principal.getText().toString()), 5000);
		assertEquals("0.00", principal.getText().toString());
		assertEquals("1.00", present.getText().toString());

		host.click(panel.findViewById(R.id.query_balance_btn), 300);
		host.until(() -> host.top() instanceof HBQueryBalance, 5000);
		assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("赠送余额： 1.00元"));
	}

	@Test
	public void eachEntryOfThePanelsMenuOpensItsScreen() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		Activity main = host.top();
		ViewGroup menu = (ViewGroup) panel.findViewById(R.id.menu_layout);
		Class<?>[] screens = { HBFillListApp.class, HBSettingsApp.class, AppMainActivity.class, HBMoreDiscount.class,
				HBSoftInfoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity opened = host.click(menu.getChildAt(i), 300);
			assertEquals(screens[i], opened.getClass());
			opened.finish();
			host.settle(50);
		}
		assertTrue(opened(host, panel.findViewById(R.id.profile_btn)) instanceof Profile);
		assertTrue(opened(host, panel.findViewById(R.id.contact_btn)) instanceof MaxContactApp);
		// the tip line leads a user with a bound phone to the discounts
		assertTrue(opened(host, panel.findViewById(R.id.tipTv)) instanceof HBMoreDiscount);

		// the last entry quits: the main screen closes
		host.click(menu.getChildAt(5), 300);
		assertTrue(main.isFinishing());
	}

	private static Activity opened(AppHost host, View button) throws Exception {
		Activity opened = host.click(button, 300);
		opened.finish();
		host.settle(50);
		return opened;
	}

	@Test
	public void commonlyUsedNumbers() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		MaxVoipDialPanel panel = panel(host);
		panel.findViewById(R.id.one_layout).performLongClick();
		Activity groups = host.settle(300);
		assertTrue(AppHost.texts(groups.getWindow().getDecorView()).contains("运营商(3)"));
		((ListView) groups.findViewById(R.id.commly_user)).performItemClick(null, 1, 1);
		Activity items = host.settle(300);
		assertTrue(items instanceof CommonlyItemUsed);
		List<String> shown = AppHost.texts(items.getWindow().getDecorView());
		assertTrue(shown.contains("中国移动") && shown.contains("10086") && shown.contains("10010"));

		((ListView) items.findViewById(R.id.commly_item)).performItemClick(null, 0, 0);
		Intent call = host.sent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void inviteFriends() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		AppHost.smsService();
		ContentResolver resolver = host.app.getContentResolver();
		addContact(resolver, "张三", "13912345678");
		addContact(resolver, "王五", "13698765432");
		MaxVoipDialPanel panel = panel(host);
		Activity discounts = host.click(((ViewGroup) panel.findViewById(R.id.menu_layout)).getChildAt(3), 300);
		Activity invite = host.clickRow(discounts.getWindow().getDecorView(), "邀请好友", 300);
		assertTrue(invite instanceof InviteFriendApp);
		Activity friends = host.click(invite.findViewById(R.id.btn_invite), 300);
		assertTrue(friends instanceof MaxInviteFriend);

		// all contacts come preselected; with none selected nothing is sent
		host.click(friends.findViewById(R.id.SelectAllCheckBox), 50);
		host.click(friends.findViewById(R.id.InviteFriendOk), 300);
		assertEquals("请选择联系人！", ShadowToast.getTextOfLatestToast());

		// the invitation text comes from the back end (template 0003) and goes out by SMS
		host.click(friends.findViewById(R.id.SelectAllCheckBox), 50);
		host.click(friends.findViewById(R.id.InviteFriendOk), 300);
		List<String> sent = new ArrayList<String>();
		host.until(() -> sentSms(host, sent).size() == 2, 5000);
		assertTrue(sent.contains("13912345678") && sent.contains("13698765432"));
		for (Activity screen : new Activity[] { friends, invite, discounts }) {
			screen.finish();
		}
		host.settle(50);

		// from a search row's contact: the detail's invite opens the recommend screen with the template
		type(host, panel, "97");
		ListView list = (ListView) panel.findViewById(R.id.listView);
		Activity detail = host.click(list.getAdapter().getView(0, null, list).findViewById(R.id.opBtn), 300);
		assertTrue(detail instanceof MaxContactDetail);
		host.click(detail.findViewById(R.id.inviteBtn), 300);
		Activity recommend = host.until(() -> host.top() instanceof HBRecommendFriendsApp, 5000);
		List<String> shown = AppHost.texts(recommend.getWindow().getDecorView());
		assertTrue(shown.contains("13912345678"));
		assertTrue(shown.toString().contains("注册时填写推荐人"));
		assertTrue(host.click(recommend.findViewById(R.id.btn_invite), 300) instanceof MaxInviteFriend);
	}

	private static List<String> sentSms(AppHost host, List<String> into) {
		into.clear();
		Cursor c = host.app.getContentResolver().query(Uri.parse("content://sms/sent"), null, null, null, null);
		while (c.moveToNext()) {
			assertTrue(c.getString(c.getColumnIndex("body")).contains("注册时填写推荐人"));
			into.add(c.getString(c.getColumnIndex("address")));
		}
		c.close();
		return into;
	}

	@Test
	public void uploadNewContacts() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContentResolver resolver = host.app.getContentResolver();
		addContact(resolver, "张三", "13912345678");
		addContact(resolver, "李四", "13698765432");
		panel(host);
		ContactDao dao = new ContactDao(host.app);
		host.until(() -> dao.loadUploadContacts().size() == 2, 5000);
		assertEquals(2, serverContacts(host));

		// a contact added while the app runs is uploaded at once, and a later start uploads none again
		addContact(resolver, "王五", "13500000000");
		host.until(() -> dao.loadUploadContacts().size() == 3, 10000);
		host.launch(host.launcherIntent(), 3000);
		assertEquals(3, dao.loadUploadContacts().size());
		assertEquals(3, serverContacts(host));
	}

	/** How many contacts the back end holds for the account, asked as the backup screen asks (4115). */
	private static int serverContacts(AppHost host) throws Exception {
		int[] total = { -1 };
		QueryServerContactSize query = new QueryServerContactSize(host.app, new Handler(Looper.getMainLooper(), msg -> {
			total[0] = ((QueryServerContactSize) msg.obj).getServerContactsSize();
			return true;
		}));
		new Thread(query).start();
		host.until(() -> total[0] >= 0, 5000);
		return total[0];
	}
}
