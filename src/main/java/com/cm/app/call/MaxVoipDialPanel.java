package com.cm.app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;
import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.KeyButton;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拨号盘：号码键盘、按号码和拼音的联系人搜索(T9)、号码归属地、快速拨号、余额和更多菜单.
 * 主界面的"call"标签页.
 */
public class MaxVoipDialPanel extends Activity {

	/** 键 1-9、0、*、#，与 SkinManager.numberIcons 的顺序相同 */
	private static final int[] KEY_IDS = { R.id.one_layout, R.id.two_layout, R.id.three_layout,
			R.id.four_layout, R.id.five_layout, R.id.six_layout, R.id.seven_layout, R.id.eight_layout,
			R.id.nine_layout, R.id.zero_layout, R.id.mi_layout, R.id.pound_layout };

	public static MaxVoipDialPanel instance;
	/** 搜索用的号码表，每个号码一项 */
	static List<ContactMatch> allContacts = new ArrayList<ContactMatch>();
	/** 最近一次搜索的结果 */
	static List<ContactMatch> filteredContacts = new ArrayList<ContactMatch>();
	/** 搜索结果，以输入的号码为键 */
	static Map searchCache = new HashMap();
	/** 号码键盘；d 为同一个键盘(主界面底栏用这个名字) */
	public static View dialPadView;
	public static View d;
	/** 号码输入栏，随键盘一起显示 */
	public static View e;

	Context context;
	Handler handler;
	Handler queryHandler;
	Handler uiHandler;
	Object initState;
	ContactDao addressDao;
	TextView addressView;
	View addressLayout;
	View progressView;
	AppDialog loadingDialog;
	EditText numberEdit;
	View deleteView;
	View hintView;
	View addButtonsLayout;
	View centerLayout;
	View moreButton;
	TextView quickDialText;
	ImageView dialButton;
	View.OnClickListener dialClickListener;
	CallModeSwitch voipSwitch;
	int callMode;
	boolean voipMode;
	boolean quickDialEnabled;
	boolean searchEnabled;
	boolean tooLongWarned;
	boolean stopRequested;
	List<ContactMatch> contactMatches;
	List contactList = new ArrayList();
	CallPanelAdapter adapter;
	Map<String, String> queriedPrefixes = new HashMap<String, String>();
	DialDigits dialDigits = new DialDigits(this);
	ContactSearcher searcher;
	private KeyButton[] keys;
	private TextView tipView;
	private BroadcastReceiver receiver;

	/**
	 * 设置输入的号码：append 为 true 时在末尾加上 s，否则换成 s；然后搜索并查归属地(108).
	 */
	static void setDialNumber(MaxVoipDialPanel panel, String s, boolean append) {
		if (append) {
			panel.numberEdit.append(s);
		} else {
			panel.numberEdit.setText(s);
		}
		panel.numberEdit.setSelection(panel.numberEdit.length());
		panel.refreshSearch();
		panel.handler.sendEmptyMessage(108);
	}

	/**
	 * 快速拨号：拨出第 slot 格(键 slot+1)设置的号码；没有设置时打开快速拨号设置(104).
	 */
	static void speedDial(MaxVoipDialPanel panel, int slot) {
		String[] phones = ((SharedPreferences) panel.initState).getString("phone", " , , , , , , , , ")
				.split(",");
		if (slot >= phones.length || "".equals(phones[slot].trim())) {
			panel.handler.sendEmptyMessage(104);
			return;
		}
		setDialNumber(panel, phones[slot].trim(), false);
		panel.dial();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voip_dial_panel);
		instance = this;
		// 嵌在主界面里时，对话框要用主界面的窗口
		context = getParent() != null ? getParent() : this;
		handler = new PanelHandler(this);
		uiHandler = handler;
		queryHandler = new DialPanelHandler(this);
		addressDao = new ContactDao(this);
		searcher = new ContactSearcher(context);
		adapter = new CallPanelAdapter(searcher, context, new ArrayList<ContactMatch>());

		centerLayout = findViewById(R.id.center_layout);
		addressLayout = findViewById(R.id.address_layout);
		addressView = (TextView) findViewById(R.id.address_tv);
		progressView = findViewById(R.id.progress);
		hintView = findViewById(R.id.hint_tv);
		numberEdit = (EditText) findViewById(R.id.number_edit);
		quickDialText = (TextView) findViewById(R.id.quick_dial_tv);
		deleteView = findViewById(R.id.delBtn);
		// 输入号码后出现的"添加到联系人"按钮行
		addButtonsLayout = findViewById(R.id.add_buttons_layout);
		moreButton = addButtonsLayout;
		dialPadView = findViewById(R.id.keypad_layout);
		d = dialPadView;
		e = findViewById(R.id.input_layout);
		dialButton = (ImageView) findViewById(R.id.dialBtn);
		voipSwitch = (CallModeSwitch) findViewById(R.id.switchBtn);
		tipView = (TextView) findViewById(R.id.tipTv);

		dialClickListener = new DialButtonClickListener(this);
		dialButton.setOnClickListener(dialClickListener);
		View.OnClickListener clickListener = new DialPanelClickListener(this);
		int[] buttons = { R.id.delBtn, R.id.callBtn, R.id.add_to_exit_people, R.id.new_people, R.id.switchBtn,
				R.id.tipTv };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(clickListener);
		}
		deleteView.setOnLongClickListener(new ClearNumberLongClickListener(this));
		View.OnClickListener keypadListener = new KeypadClickListener(this);
		View.OnLongClickListener longClickListener = new DialPanelLongClickListener(this);
		keys = new KeyButton[KEY_IDS.length];
		for (int i = 0; i < KEY_IDS.length; i++) {
			keys[i] = (KeyButton) findViewById(KEY_IDS[i]);
			keys[i].setOnClickListener(keypadListener);
			keys[i].setOnLongClickListener(longClickListener);
		}
		findViewById(R.id.contact_btn).setOnClickListener(new ContactAppClickListener(this));
		findViewById(R.id.profile_btn).setOnClickListener(new ProfileClickListener(this));
		findViewById(R.id.query_balance_btn).setOnClickListener(new QueryBalanceClickListener(this));
		findViewById(R.id.refresh_balance_btn).setOnClickListener(new RefreshBalanceClickListener(this));
		View.OnClickListener menuListener = new MenuClickListener(this);
		ViewGroup menu = (ViewGroup) findViewById(R.id.menu_layout);
		for (int i = 0; i < menu.getChildCount(); i++) {
			menu.getChildAt(i).setOnClickListener(menuListener);
		}
		numberEdit.addTextChangedListener(new DialInputWatcher(this));
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ListScrollListener2(this));

		SkinManager.loadSkin(this);
		SkinManager.applyDialpadSkin((LinearLayout) findViewById(R.id.keypad_top),
				(LinearLayout) findViewById(R.id.keypad_bottom), keys, (ImageButton) findViewById(R.id.contact_btn),
				(ImageButton) findViewById(R.id.callBtn), (ImageButton) deleteView, new ImageView[0],
				new ImageView[0]);

		receiver = new ActionReceiver(this);
		IntentFilter filter = new IntentFilter("bind_phone_action");
		filter.addAction("contact_loaded_action");
		filter.addAction("login_success_action");
		registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);

		bindPhone();
		// 已登录时显示账号并查询余额
		if (!MaxApplication.getInstance().needsRegister()) {
			handler.sendEmptyMessage(120);
		}
		new Thread(new DialPanelInitTask(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		searcher.loadShowAddressSwitch();
		if (initState != null) {
			updateDialLayout();
		}
		// 从通话记录转来编辑的号码
		String number = MaxApplication.getInstance().pendingEditNumber;
		if (number != null) {
			MaxApplication.getInstance().pendingEditNumber = null;
			setDialNumber(this, number, false);
		}
	}

	@Override
	protected void onDestroy() {
		stopRequested = true;
		unregisterReceiver(receiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 读出拨号设置(在后台线程)，返回存放快速拨号的设置.
	 */
	Object buildDialState(MaxVoipDialPanel panel) {
		panel.callMode = Integer.parseInt(HBSettingsApp.loadPref(panel, "dial_mode_text", 1).toString());
		panel.voipMode = panel.callMode == 1;
		panel.quickDialEnabled = (Boolean) HBSettingsApp.loadPref(panel, "show_quick_dial_number_switch", false);
		panel.searchEnabled = (Boolean) HBSettingsApp.loadPref(panel, "dial_search_switch", true);
		return panel.getSharedPreferences("fast_call_setting", MODE_PRIVATE);
	}

	/** 初始化完成：按设置显示呼叫方式和快速拨号，建立搜索用的号码表 */
	void reloadContacts() {
		updateCallButtons();
		updateDialLayout();
		if (contactMatches == null || contactMatches.size() == 0) {
			allContacts.clear();
		}
		// 联系人还在加载时，等加载完成的广播(initFriendsList)再建；广播在本页之前已发出时在这里建表并上传
		if (MaxApplication.getInstance().contactsLoaded && contactMatches == null) {
			initFriendsList();
		}
	}

	/** 号码表重建后，旧的搜索结果不再有效 */
	void refreshContacts() {
		searchCache.clear();
	}

	/** 联系人加载完成：重建号码表和搜索结果，并把新联系人上传给服务器匹配好友 */
	void initFriendsList() {
		contactMatches = null;
		allContacts.clear();
		new LoadContactsTask(this).run();
		refreshSearch();
		if (!MaxApplication.getInstance().needsRegister()) {
			new ContactFilter(context).startLoading();
		}
	}

	/**
	 * 按输入的号码搜索联系人，结果显示在列表里；没有输入或关闭了智能匹配时不显示.
	 */
	void refreshSearch() {
		String query = numberEdit.getText().toString();
		contactList.clear();
		if (searchEnabled && query.length() > 0) {
			List result = (List) searchCache.get(query);
			// 号码表的项在每次搜索时改写，只有最近一次搜索的结果可以再用
			if (result == null || (result.size() > 0 && !query.equals(((ContactMatch) result.get(0)).query))) {
				result = searcher.search(query).getItems();
				searchCache.put(query, result);
			} else {
				filteredContacts.clear();
				filteredContacts.addAll(result);
			}
			contactList.addAll(result);
		} else {
			filteredContacts.clear();
		}
		centerLayout.setVisibility(query.length() == 0 ? View.VISIBLE : View.GONE);
		adapter.setData(contactList);
		adapter.notifyDataSetChanged();
	}

	void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** 列表滚动收起键盘后，拨号按钮改为打开键盘 */
	void onListScrolled() {
		if (dialPadView.getVisibility() != View.VISIBLE) {
			hideDialPad();
		}
	}

	/** 按呼叫方式：列表行和拨号键用省钱方式(智能拨号)还是本机拨号 */
	void updateCallButtons() {
		voipSwitch.setChecked(voipMode);
		searcher.setSearching(voipMode);
		((ImageButton) findViewById(R.id.callBtn)).setImageResource(voipMode ? R.drawable.freecall_selector
				: R.drawable.system_call);
	}

	/** 打开"显示快速拨号"时在键 2-9 上显示各自的联系人名 */
	void updateDialLayout() {
		String[] names = ((SharedPreferences) initState).getString("name", " , , , , , , , , ").split(",");
		for (int i = 1; i < 9; i++) {
			String name = i < names.length ? names[i].trim() : "";
			keys[i].setTextLower(quickDialEnabled && !"".equals(name) ? name : null);
		}
	}

	void dial() {
		if (voipMode) {
			startVoipCall();
		} else {
			startCall();
		}
	}

	/** 省钱方式：有帐号的用VOIP免费电话，否则回拨 */
	void startVoipCall() {
		String number = numberEdit.getText().toString();
		if ("".equals(number)) {
			fillLastNumber();
			return;
		}
		HBSettingsApp.savePref(context, "call_last_phone_text", number);
		CallUtil.startSmartCall(context, number, -1);
	}

	/** 普通方式：本机拨号 */
	void startCall() {
		String number = numberEdit.getText().toString();
		if ("".equals(number)) {
			fillLastNumber();
			return;
		}
		HBSettingsApp.savePref(context, "call_last_phone_text", number);
		CallUtil.callSystemDialer(context, number);
	}

	/** 没有输入时拨号键填入上次拨打的号码 */
	void fillLastNumber() {
		String last = (String) HBSettingsApp.loadPref(context, "call_last_phone_text", "");
		if (!"".equals(last)) {
			setDialNumber(this, last, false);
		}
	}

	/** 绑定手机后的提示栏：已绑定的去抢赚话费，未绑定的去绑定 */
	void bindPhone() {
		String phone = HBSystemInfo.getUserPhone(this);
		if (phone != null && !"".equals(phone)) {
			tipView.setText("抢赚话费，通话时长免费送");
		} else {
			tipView.setText("绑定手机号，享受VIP省钱呼叫");
		}
	}

	public DialDigits getInput() {
		return dialDigits;
	}

	/** 删除输入的最后一位 */
	public void deleteInput() {
		String number = numberEdit.getText().toString();
		if (number.length() > 0) {
			setDialNumber(this, number.substring(0, number.length() - 1), false);
		}
	}

	/** 收起键盘，拨号按钮改为打开键盘 */
	public void hideDialPad() {
		dialPadView.setVisibility(View.GONE);
		dialButton.setOnClickListener(new ShowDialButtonClickListener(this));
		dialButton.setImageResource(R.drawable.default_dial);
	}
}
