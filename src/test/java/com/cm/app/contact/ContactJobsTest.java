package com.cm.app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.voip.VoipProxy;
import cm.max.voip.VoipService;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.AppHost;
import com.cm.app.R;
import com.cm.app.call.DialPanelJobsTest;
import com.cm.app.call.MaxContactApp;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.call.MaxVoipDialPanel;
import com.cm.app.im.ImJobsTest;
import com.cm.app.main.RecordJobsTest;
import com.cm.app.sys.HBRecommendFriendsApp;

/** The contacts jobs, from the app's start: browse, search, a row's actions, detail, edit, delete, groups, pickers. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

	/** A contact in the phone's own contacts, as the phone's contacts app stores it. */
	public static long addContact(ContentResolver resolver, String name, String... numbers) {
		ContentValues values = new ContentValues();
		values.putNull(RawContacts.ACCOUNT_NAME);
		long raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
		values.clear();
		values.put(Data.RAW_CONTACT_ID, raw);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		for (String number : numbers) {
			values.clear();
			values.put(Data.RAW_CONTACT_ID, raw);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, number);
			resolver.insert(Data.CONTENT_URI, values);
		}
		return raw;
	}

	static void threeContacts(AppHost host) {
		ContentResolver resolver = host.app.getContentResolver();
		addContact(resolver, "张三", "13912345678");
		addContact(resolver, "李四", "13698765432");
		addContact(resolver, "Alice", "02087654321");
	}

	public static MaxContactApp contactTab(AppHost host) throws Exception {
		Activity main = host.mainScreen();
		host.tap(main.findViewById(R.id.btn_myfriends), 300);
		MaxContactApp tab = (MaxContactApp) ((ActivityGroup) main).getLocalActivityManager().getActivity("contact");
		// the offer banner above the list comes last; once it shows, the list keeps its size (a new size rebinds the rows)
		host.until(() -> tab.findViewById(R.id.contacts_progress).getVisibility() != View.VISIBLE
				&& ((ListView) tab.findViewById(R.id.contacts_list)).getAdapter().getCount() > 2
				&& tab.findViewById(R.id.preferential_img).getVisibility() == View.VISIBLE, 5000);
		return tab;
	}

	public static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ContactBean) {
				out.add(((ContactBean) item).contactName_);
			}
		}
		return out;
	}

	/** The row of the list that shows the text, scrolled into view. */
	public static View row(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof ContactBean && text.equals(((ContactBean) item).contactName_)
					&& (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition())) {
				list.setSelection(i);
				shadowOf(android.os.Looper.getMainLooper()).idle();
			}
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + ": " + AppHost.texts(list));
	}

	/** Clicks and returns the intent that the click sent, before the host takes it. */
	static Intent clickForIntent(AppHost host, View view) {
		view.performClick();
		return host.sent();
	}

	/** Hands a finished screen's result to the screen that started it for that result, and resumes that one, as Android does. */
	public static void deliverResult(AppHost host, Activity caller, Activity finished) throws Exception {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(caller);
		host.settle(200);
	}

	public static int count(AppHost host, android.net.Uri uri, String selection, String... args) {
		Cursor c = host.app.getContentResolver().query(uri, null, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	public static String value(AppHost host, android.net.Uri uri, String column, String selection, String... args) {
		Cursor c = host.app.getContentResolver().query(uri, new String[] { column }, selection, args, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	static long addGroup(AppHost host, String title) {
		ContentValues group = new ContentValues();
		group.put(Groups.TITLE, title);
		return ContentUris.parseId(host.app.getContentResolver().insert(Groups.CONTENT_URI, group));
	}

	/** An item of a row's action panel; a tap on the row opens the panel when it is closed (the list rebinds its rows when it is laid out anew, which closes it). */
	static View panelItem(AppHost host, ListView list, String name, int id) throws Exception {
		for (int i = 0; i < 3 && row(list, name).findViewById(id) == null; i++) {
			row(list, name).findViewById(R.id.item_show_layout).performClick();
			host.settle(300);
		}
		return row(list, name).findViewById(id);
	}

	/** Opens the details of a contact through its row's action panel. */
	static MaxContactDetail openDetail(AppHost host, MaxContactApp tab, String name) throws Exception {
		ListView list = (ListView) tab.findViewById(R.id.contacts_list);
		return (MaxContactDetail) host.click(panelItem(host, list, name, R.id.item_hide_thirdlayout), 300);
	}

	/** The row of a screen's LinearLayout (or list) whose texts hold all the given texts. */
	public static View child(ViewGroup group, String... texts) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (AppHost.texts(group.getChildAt(i)).containsAll(List.of(texts))) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + List.of(texts) + ": " + AppHost.texts(group));
	}

	/** Taps the row of a shown list (in the view tree) that shows the text, as a finger does. */
	public static void clickItem(AppHost host, View root, String text) throws Exception {
		ListView list = findList(root, text);
		if (list == null) {
			throw new AssertionError("no list shows " + text + " in " + AppHost.texts(root));
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				host.settle(100);
				return;
			}
		}
	}

	/** Picks the item of the dialog's list that shows the text. */
	public static void pick(AppHost host, String item) throws Exception {
		clickItem(host, ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
	}

	/** Types the text into the dialog's input and confirms it. */
	public static void input(AppHost host, String text) throws Exception {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input)).setText(text);
		host.clickText("确定", 200);
	}

	private static ListView findList(View view, String text) {
		if (view instanceof ListView && view.getVisibility() == View.VISIBLE && AppHost.texts(view).contains(text)) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void browseAndSearchByNamePinyinNumberAndLetterIndex() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		MaxContactApp tab = contactTab(host);
		ListView list = (ListView) tab.findViewById(R.id.contacts_list);
		assertEquals("[Alice, 李四, 张三]", names(list).toString());
		for (String[] r : new String[][] { { "A", "Alice" }, { "L", "李四" }, { "Z", "张三" } }) {
			assertEquals("the first row of each letter shows the letter", List.of(r), AppHost.texts(row(list, r[1])));
		}
		AutoCompleteTextView search = (AutoCompleteTextView) tab.findViewById(R.id.search_box);
		assertEquals("搜索联系人 - 共有3个联系人", search.getHint().toString());

		String[][] searches = { { "张", "[张三]" }, { "lisi", "[李四]" }, { "zs", "[张三]" }, { "9123", "[张三]" },
				{ "nobody", "[]" }, { "", "[Alice, 李四, 张三]" } };
		for (String[] s : searches) {
			search.setText(s[0]);
			host.until(() -> names(list).toString().equals(s[1]), 3000);
		}

		// the letter index: a touch on Z shows Z and the first characters of its names, and scrolls there
		View letters = tab.findViewById(R.id.letter_index);
		float y = letters.getHeight() * 26.5f / 27;
		long now = SystemClock.uptimeMillis();
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
		host.settle(100);
		assertEquals("Z", ((TextView) tab.findViewById(R.id.matched_word_charater)).getText().toString());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.matched_word_list).getVisibility());
		assertEquals("张", ((TextView) tab.findViewById(R.id.matched_first_charater)).getText().toString());
		assertEquals(4, list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());
		host.settle(2200);
		assertEquals("the overlay hides after 2 s", View.GONE, tab.findViewById(R.id.matched_word_list).getVisibility());

		// a contact added to the phone while the app runs shows without a restart, here and in the dial panel's search
		addContact(host.app.getContentResolver(), "王五", "13755556666");
		host.until(() -> names(list).contains("王五"), 5000);
		Activity main = host.top();
		host.tap(main.findViewById(R.id.btn_phone), 300);
		MaxVoipDialPanel panel = (MaxVoipDialPanel) ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		DialPanelJobsTest.type(host, panel, "99"); // W W: the initials of 王五
		assertEquals("王五", DialPanelJobsTest.rows(panel).get(0).get(0));
	}

	@Test
	public void rowActionsCallInviteDetailsAndCallBack() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		MaxContactApp tab = contactTab(host);
		ListView list = (ListView) tab.findViewById(R.id.contacts_list);

		panelItem(host, list, "张三", R.id.item_hide_firstlayout);
		assertTrue(AppHost.texts(row(list, "张三")).containsAll(List.of("普通电话", "邀请好友", "发送短信", "回拨电话")));

		Intent call = clickForIntent(host, panelItem(host, list, "张三", R.id.item_hide_firstlayout));
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());

		host.click(panelItem(host, list, "张三", R.id.item_hide_secondlayout), 100);
		Activity invite = host.until(() -> host.top() instanceof HBRecommendFriendsApp, 10000);
		assertEquals("13912345678", invite.getIntent().getStringExtra("PHONE"));
		invite.finish();

		host.click(panelItem(host, list, "张三", R.id.item_hide_thirdlayout), 300);
		Activity detail = host.top();
		assertTrue(detail instanceof MaxContactDetail);
		assertEquals("张三", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
		detail.finish();

		host.click(panelItem(host, list, "张三", R.id.item_hide_fourlayout), 300);
		Activity callBack = host.top();
		assertEquals("com.cm.app.call.HBCallBackView", callBack.getClass().getName());
		assertEquals("13912345678", callBack.getIntent().getStringExtra("PHONE"));
	}

	@Test
	public void aFriendsRowOffersTheFreeCallWhichCallsTheFriendsAccount() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		AppHost host = new AppHost("13800138000", false);
		addContact(host.app.getContentResolver(), "张三", "13912345678");
		addContact(host.app.getContentResolver(), "李四", "13698765432");
		String[] friend = ImJobsTest.register(host, "13912345678");
		// the VoIP component was fetched before: the start registers with the SIP server
		assertTrue(host.app.getFileStreamPath(VoipService.libraryFileName).createNewFile());
		MaxContactApp tab = ImJobsTest.loggedIn(host, "张三", "13912345678");
		ListView list = (ListView) tab.findViewById(R.id.contacts_list);
		// the friend's number is matched to the phone's contact (in the list's own copy) once the friends are listed
		host.until(() -> VoipProxy.isConnected() && IntStream.range(0, list.getAdapter().getCount())
				.mapToObj(list.getAdapter()::getItem).anyMatch(o -> o instanceof ContactBean && ((ContactBean) o).isIMFriend), 10000);

		panelItem(host, list, "张三", R.id.item_hide_secondlayout);
		assertTrue(AppHost.texts(row(list, "张三")).containsAll(List.of("普通电话", "免费电话", "发送短信", "回拨电话")));
		host.click(panelItem(host, list, "张三", R.id.item_hide_secondlayout), 300);
		Activity call = host.top();
		assertEquals("com.cm.app.call.HBInCallActivity", call.getClass().getName());
		assertEquals(friend[0], call.getIntent().getStringExtra("CALL_ACCOUNT"));
		assertEquals("张三", ((TextView) call.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void longPressDeletesAContactAfterConfirming() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		MaxContactApp tab = contactTab(host);
		ListView list = (ListView) tab.findViewById(R.id.contacts_list);

		row(list, "李四").findViewById(R.id.item_show_layout).performLongClick();
		host.settle(100);
		host.clickText("取消", 100);
		assertEquals("[Alice, 李四, 张三]", names(list).toString());

		row(list, "李四").findViewById(R.id.item_show_layout).performLongClick();
		host.settle(100);
		host.clickText("确定", 300);
		assertEquals("[Alice, 张三]", names(list).toString());
		Cursor left = host.app.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER }, null, null, null);
		assertEquals(2, left.getCount());
		left.close();
		AutoCompleteTextView search = (AutoCompleteTextView) tab.findViewById(R.id.search_box);
		assertEquals("搜索联系人 - 共有2个联系人", search.getHint().toString());
	}

	@Test
	public void detailCallsMessagesCallLogFavouriteRingtoneAndGroups() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		long colleagues = addGroup(host, "同事");
		addGroup(host, "家人");
		RecordJobsTest.phoneCall(host, "13912345678", Calls.INCOMING_TYPE, 1, 65);
		MaxContactApp tab = contactTab(host);
		MaxContactDetail detail = openDetail(host, tab, "张三");
		ViewGroup phones = (ViewGroup) detail.findViewById(R.id.phonesLayout);

		// calls: the plain row goes to the phone's dialer
		Intent dial = clickForIntent(host, child(phones, "普通电话", "13912345678").findViewById(R.id.call_layout));
		assertEquals("tel:13912345678", dial.getDataString());
		// messages: the row's message button opens the chat with that number
		Activity chat = host.click(child(phones, "普通电话").findViewById(R.id.sms_layout), 300);
		assertEquals("com.cm.app.im.ChatActivity", chat.getClass().getName());
		assertEquals("13912345678", chat.getIntent().getStringExtra("ChatId"));
		chat.finish();
		host.settle(100);

		// the call log: the phone's own call shows, and clearing it asks first
		host.click(detail.findViewById(R.id.call_contact_btn), 100);
		assertEquals("通话记录(1)", ((TextView) detail.findViewById(R.id.call_contact_btn)).getText().toString());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.RecordLayout)).getChildCount());
		host.click(detail.findViewById(R.id.del_record), 100);
		host.clickText("确定", 200);
		assertEquals("通话记录(0)", ((TextView) detail.findViewById(R.id.call_contact_btn)).getText().toString());
		assertEquals(0, count(host, Calls.CONTENT_URI, null));

		// favourite
		host.click(detail.findViewById(R.id.favotites_img), 100);
		assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", value(host, Contacts.CONTENT_URI, Contacts.STARRED, Contacts.DISPLAY_NAME + " = ?", "张三"));

		// ringtone: the phone's picker answers with a tone, which the contact keeps
		Intent picker = clickForIntent(host, detail.findViewById(R.id.ring_layout));
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), value(host, Contacts.CONTENT_URI, Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME + " = ?", "张三"));

		// groups: pick 同事 in the choice dialog
		host.click(detail.findViewById(R.id.group_layout), 100);
		pick(host, "同事");
		host.clickText("确定", 200);
		assertEquals("同事", ((TextView) detail.findViewById(R.id.group_name)).getText().toString());
		assertEquals(1, count(host, android.provider.ContactsContract.Data.CONTENT_URI, Data.MIMETYPE + " = ? AND " + GroupMembership.GROUP_ROW_ID + " = ?",
				GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(colleagues)));

		// back: the contacts screen shows the new favourite
		host.click(detail.findViewById(R.id.btn_left), 100);
		deliverResult(host, tab, detail);
		host.click(tab.findViewById(R.id.group_title), 100);
		clickItem(host, tab.getWindow().getDecorView(), "收藏");
		assertEquals("[张三]", names((ListView) tab.findViewById(R.id.favorites_list)).toString());
	}

	@Test
	public void editAndSaveAContactThenCreateOneFromTheDialPanel() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		MaxContactApp tab = contactTab(host);
		MaxContactDetail detail = openDetail(host, tab, "张三");

		Activity edit = host.click(detail.findViewById(R.id.btn_right), 300);
		assertEquals("com.cm.app.call.MaxContactEditApp", edit.getClass().getName());
		EditText name = (EditText) edit.findViewById(R.id.edit_name);
		assertEquals("张三", name.getText().toString());
		name.setText("张三丰");
		// a second number, of the type 办公
		host.click(edit.findViewById(R.id.addPhoneBtn), 100);
		pick(host, "办公");
		ViewGroup phones = (ViewGroup) edit.findViewById(R.id.phoneLayout);
		assertEquals(2, phones.getChildCount());
		((EditText) phones.getChildAt(1).findViewById(R.id.phone_edit)).setText("02012345678");
		host.click(edit.findViewById(R.id.save_btn), 300);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count(host, Contacts.CONTENT_URI, Contacts.DISPLAY_NAME + " = ?", "张三"));
		String raw = value(host, Data.CONTENT_URI, Data.RAW_CONTACT_ID, Data.MIMETYPE + " = ? AND " + StructuredName.DISPLAY_NAME + " = ?",
				StructuredName.CONTENT_ITEM_TYPE, "张三丰");
		assertNotNull(raw);
		assertEquals(2, count(host, Phone.CONTENT_URI, Data.RAW_CONTACT_ID + " = ? AND " + Phone.NUMBER + " IN (?, ?)", raw,
				"13912345678", "02012345678"));
		assertEquals("3", value(host, Phone.CONTENT_URI, Phone.TYPE, Phone.NUMBER + " = ?", "02012345678"));
		deliverResult(host, detail, edit);
		assertEquals("张三丰", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
		host.click(detail.findViewById(R.id.btn_left), 100);
		deliverResult(host, tab, detail);
		host.until(() -> names((ListView) tab.findViewById(R.id.contacts_list)).contains("张三丰"), 5000);

		// create: a number typed on the dial panel, then 新建联系人; an empty name is refused first
		Activity main = host.screens.stream().filter(a -> a instanceof ActivityGroup).reduce((a, b) -> b).get();
		host.tap(main.findViewById(R.id.btn_phone), 300);
		Activity panel = ((ActivityGroup) main).getLocalActivityManager().getActivity("call");
		((EditText) panel.findViewById(R.id.number_edit)).setText("18907551234");
		Activity create = host.click(panel.findViewById(R.id.new_people), 300);
		assertEquals("com.cm.app.call.MaxContactEditApp", create.getClass().getName());
		host.click(create.findViewById(R.id.save_btn), 100);
		assertEquals("联系人姓名不能为空! ", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.edit_name)).setText("王五");
		host.click(create.findViewById(R.id.save_btn), 300);
		assertTrue(create.isFinishing());
		assertEquals("18907551234", value(host, Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + " = ?", "王五"));
	}

	@Test
	public void groupsPickCreateRenameMembersAndDelete() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		long friends = addGroup(host, "朋友");
		MaxContactApp tab = contactTab(host);
		View root = tab.getWindow().getDecorView();

		// manage: a new group 同学, then 朋友 renamed to 老友
		host.click(tab.findViewById(R.id.group_title), 100);
		Activity manager = host.click(tab.findViewById(R.id.group_manage), 300);
		assertEquals("com.cm.app.call.ContactGroupManagerApp", manager.getClass().getName());
		ListView groups = (ListView) manager.findViewById(R.id.group_listView);
		host.click(manager.findViewById(R.id.btn_right), 100);
		input(host, "同学");
		assertEquals(1, count(host, Groups.CONTENT_URI, Groups.TITLE + " = ?", "同学"));
		host.click(child(groups, "朋友").findViewById(R.id.layout), 100);
		pick(host, "修改该组名称");
		input(host, "老友");
		assertEquals("老友", value(host, Groups.CONTENT_URI, Groups.TITLE, Groups._ID + " = ?", String.valueOf(friends)));
		assertTrue(AppHost.texts(groups).containsAll(List.of("老友", "同学")));

		// members: the picker, searched and with two picked, adds them to 老友
		host.click(child(groups, "老友").findViewById(R.id.layout), 100);
		pick(host, "添加成员");
		Activity picker = host.top();
		assertEquals("com.cm.app.call.AddressBookApp", picker.getClass().getName());
		ListView people = (ListView) picker.findViewById(R.id.listView);
		((AutoCompleteTextView) picker.findViewById(R.id.edit_Search)).setText("li");
		host.until(() -> people.getAdapter().getCount() == 2, 3000);
		assertEquals(List.of("Alice", "李四"), List.of(((ContactBean) people.getAdapter().getItem(0)).contactName_,
				((ContactBean) people.getAdapter().getItem(1)).contactName_));
		host.click(child(people, "Alice").findViewById(R.id.item_leftshow_layout), 100);
		host.click(child(people, "李四").findViewById(R.id.item_leftshow_layout), 100);
		assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.sel_ok_btn)).getText().toString());
		host.click(picker.findViewById(R.id.sel_ok_btn), 100);
		deliverResult(host, manager, picker);
		assertEquals(2, count(host, Data.CONTENT_URI, Data.MIMETYPE + " = ? AND " + GroupMembership.GROUP_ROW_ID + " = ?",
				GroupMembership.CONTENT_ITEM_TYPE, String.valueOf(friends)));
		assertTrue(AppHost.texts(child(groups, "老友")).contains("2位联系人"));

		// ... and removes one again
		host.click(child(groups, "老友").findViewById(R.id.layout), 100);
		pick(host, "移除成员");
		picker = host.top();
		ListView members = (ListView) picker.findViewById(R.id.listView);
		host.click(child(members, "Alice").findViewById(R.id.item_leftshow_layout), 100);
		host.click(picker.findViewById(R.id.sel_ok_btn), 100);
		deliverResult(host, manager, picker);
		assertTrue(AppHost.texts(child(groups, "老友")).contains("1位联系人"));

		// pick: the contacts screen shows the group's members
		host.click(manager.findViewById(R.id.btn_left), 100);
		deliverResult(host, tab, manager);
		host.click(tab.findViewById(R.id.group_title), 100);
		clickItem(host, root, "老友");
		assertEquals("[李四]", names((ListView) tab.findViewById(R.id.contacts_list)).toString());

		// delete 同学 after confirming
		host.click(tab.findViewById(R.id.group_title), 100);
		manager = host.click(tab.findViewById(R.id.group_manage), 300);
		groups = (ListView) manager.findViewById(R.id.group_listView);
		host.click(child(groups, "同学").findViewById(R.id.del_group), 100);
		host.clickText("确认", 200);
		assertEquals(0, count(host, Groups.CONTENT_URI, Groups.TITLE + " = ?", "同学"));
		assertFalse(AppHost.texts(groups).contains("同学"));
		// ... and 老友 through its menu: the contacts screen's group list drops it too
		host.click(child(groups, "老友").findViewById(R.id.layout), 100);
		pick(host, "删除该组");
		assertEquals(0, count(host, Groups.CONTENT_URI, Groups.TITLE + " = ?", "老友"));
		host.click(manager.findViewById(R.id.btn_left), 100);
		deliverResult(host, tab, manager);
		host.click(tab.findViewById(R.id.group_title), 100);
		assertFalse(AppHost.texts(tab.findViewById(R.id.group_list)).contains("老友"));
	}

	@Test
	public void pickerTakesSeveralRowsAndWholeGroupsForAMessage() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		ContentResolver resolver = host.app.getContentResolver();
		long friends = addGroup(host, "朋友");
		addContact(resolver, "Alice", "02087654321");
		for (long raw : new long[] { addContact(resolver, "张三", "13912345678"), addContact(resolver, "李四", "13698765432") }) {
			ContentValues member = new ContentValues();
			member.put(Data.RAW_CONTACT_ID, raw);
			member.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
			member.put(GroupMembership.GROUP_ROW_ID, friends);
			resolver.insert(Data.CONTENT_URI, member);
		}
		Activity main = host.mainScreen();
		host.tap(main.findViewById(R.id.btn_sms), 300);
		Activity compose = host.click(((ActivityGroup) main).getLocalActivityManager().getActivity("sms").findViewById(R.id.new_sms), 300);
		MaxContactApp picker = (MaxContactApp) host.click(compose.findViewById(R.id.com_message_contact_btn), 300);
		ListView list = (ListView) picker.findViewById(R.id.contacts_list);
		host.until(() -> list.getAdapter().getCount() > 2, 5000);
		host.click(row(list, "张三").findViewById(R.id.item_show_layout), 100);
		TextView picked = (TextView) picker.findViewById(R.id.select_ok);
		assertEquals("选择(1)", picked.getText().toString());

		// 按分组选择: the row already picked stays picked, a group's check takes all its members, none twice
		Activity groups = host.click(picker.findViewById(R.id.select_group), 300);
		assertEquals("com.cm.app.sms.ChooseContactApp", groups.getClass().getName());
		TextView ok = (TextView) groups.findViewById(R.id.sel_ok_btn);
		assertEquals("确定(1)", ok.getText().toString());
		host.click(child((ViewGroup) groups.findViewById(R.id.group_list_view), "朋友", "2个联系人").findViewById(R.id.isSel), 100);
		assertEquals("确定(2)", ok.getText().toString());
		host.click(ok, 100);
		deliverResult(host, picker, groups);
		assertEquals("选择(2)", picked.getText().toString());
		host.click(row(list, "Alice").findViewById(R.id.item_show_layout), 100);
		assertEquals("选择(3)", picked.getText().toString());

		host.click(picked, 100);
		deliverResult(host, compose, picker);
		List<String> recipients = AppHost.texts(compose.findViewById(R.id.recipient_grid));
		assertTrue(recipients.toString(), recipients.size() == 3 && recipients.containsAll(List.of("张三", "李四", "Alice")));
	}

	@Test
	public void backupCountAndRestoreSeveralContacts() throws Exception {
		AppHost host = new AppHost("13800138000", false);
		threeContacts(host);
		// the start sends the phone's three contacts to the server; then 李四 is deleted on the phone
		MaxContactApp tab = contactTab(host);
		row((ListView) tab.findViewById(R.id.contacts_list), "李四").findViewById(R.id.item_show_layout).performLongClick();
		host.settle(100);
		host.clickText("确定", 300);
		Activity main = host.screens.stream().filter(a -> a instanceof ActivityGroup).reduce((a, b) -> b).get();
		host.tap(main.findViewById(R.id.btn_more), 200);
		Activity more = ((ActivityGroup) main).getLocalActivityManager().getActivity("more");
		Activity apps = host.click(more.findViewById(R.id.more_content).findViewWithTag("更多应用"), 200);
		Activity backup = host.tap(apps.findViewById(R.id.appLeftButton), 300);
		assertEquals("com.cm.app.myapp.ContactsBackUpApp", backup.getClass().getName());
		TextView phoneCount = (TextView) backup.findViewById(R.id.phone_count);
		TextView serverCount = (TextView) backup.findViewById(R.id.backup_count);
		assertEquals("2", phoneCount.getText().toString());
		host.until(() -> "3".equals(serverCount.getText().toString()), 5000);

		// the backup replaces the server's copy with the phone's two
		host.click(backup.findViewById(R.id.backup_layout), 100);
		host.until(() -> "2".equals(serverCount.getText().toString()), 5000);
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("备份成功"));
		host.clickText("关闭", 100);

		// the phone loses its contacts; the restore writes the two back
		host.app.getContentResolver().delete(RawContacts.CONTENT_URI, null, null);
		host.click(backup.findViewById(R.id.recover_layout), 100);
		host.until(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恢复成功"), 5000);
		assertEquals("2", phoneCount.getText().toString());
		assertEquals("13912345678", value(host, Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + " = ?", "张三"));
		assertEquals("02087654321", value(host, Phone.CONTENT_URI, Phone.NUMBER, Phone.DISPLAY_NAME + " = ?", "Alice"));
		assertEquals(2, count(host, Contacts.CONTENT_URI, null));
	}
}
