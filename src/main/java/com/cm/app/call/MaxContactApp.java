package com.cm.app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.project.im.IMService;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.a.IChat;
import cm.max.project.im.service.a.IChatManager;
import cm.max.project.im.service.a.IChatManagerListener;
import cm.max.project.im.service.a.IIMRosterListener;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.service.a.MessageListener;
import cm.max.project.im.service.a.Roster;
import cm.max.webinterface.QueryFriendsInfo;
import cm.max.webinterface.QueryNewestPreferential;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.contact.ContactGroupAdapter;
import com.cm.app.contact.ContactListAdapter;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;
import com.cm.app.tools.PullToRefreshListView;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DrawableCallback;
import com.cm.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 主界面的"联系人"页：全部联系人、好友、收藏和各分组的列表，搜索框和字母索引；同时负责IM登录.
 * extras isSelect 为true时用来选择短信收件人：点选的联系人放在selectedContacts中，"选择(n)"返回RESULT_OK.
 */
public class MaxContactApp extends Activity implements DrawableCallback {

	/** 联系人页面（选择收件人时打开的不算） */
	public static MaxContactApp instance;
	/** 选中的收件人，键为HBContactManage中的名称和"FLAG"（0联系人，1收藏，2好友） */
	public static ArrayList selectedContacts = new ArrayList();
	/** 列表的选择：前三项固定为全部联系人、好友和收藏，其后为通讯录的分组 */
	public static ArrayList groupList = new ArrayList(Arrays.asList(new ItemInfo(-2, "全部联系人"),
			new ItemInfo(-3, "好友"), new ItemInfo(-4, "收藏")));
	public static MyLetterListView letterIndex;

	/** IM断线或登录超时后重新登录的等待时间，每次失败加倍，最长5分钟 */
	private static final long RELOGIN_DELAY = 10000L;
	private static final long RELOGIN_DELAY_MAX = 300000L;
	/** 联系人详情、选择分组收件人和分组管理的请求 */
	static final int REQUEST_DETAIL = 23;
	static final int REQUEST_CHOOSE_GROUP = 2;
	static final int REQUEST_MANAGE_GROUP = 3;

	Context context;
	MaxApplication imApplication;
	boolean isSelect;

	AutoCompleteTextView searchBox;
	ContactListAdapter contactsAdapter;
	ContactListAdapter friendsAdapter;
	ContactListAdapter favoritesAdapter;
	PullToRefreshListView contactsListView;
	PullToRefreshListView friendsListView;
	PullToRefreshListView favoritesListView;
	List contacts = new ArrayList();
	List favorites = new ArrayList();
	/** 分组编号对应的联系人 */
	Map groupedLists;
	/** 显示的列表：-2全部联系人，-3好友，-4收藏，其他为分组编号 */
	int searchMode = -2;
	View progressView;
	View loadingView;
	View searchResultLayout;
	TextView searchHintView;
	TextView selectedCountView;
	TextView groupTitle;
	View groupPanel;
	ContactGroupAdapter groupAdapter;
	ImageView preferentialView;
	/** 字母索引的候选字 */
	ArrayList letterViews = new ArrayList();
	Handler searchHandler = new Handler();
	Runnable hideSearchBarRunnable = new HideSearchBarRunnable(this, (byte) 0);
	Handler messageHandler = new ContactHandler(this);
	/** 联系人载入和好友匹配的结果 */
	Handler dataHandler = new ContactDataHandler(this);
	boolean preferentialQueried;
	boolean friendsQuerying;

	IXmppFacade xmppFacade;
	LoginTask loginTask;
	Roster rosterConnection;
	IIMRosterListener rosterListener = new RosterListener(this, (byte) 0);
	IChatManager chatManager;
	IChatManagerListener chatManagerListener = new ImSessionCallback(this, (byte) 0);
	MessageListener chatListener;
	IChat imChat;
	AppDialog loginDialog;
	ServiceConnection imServiceConnection = new ImServiceConnection(this, (byte) 0);
	private long reloginDelay = RELOGIN_DELAY;
	private BroadcastReceiver imActionReceiver = new ImActionReceiver(this);
	private BroadcastReceiver imReadyReceiver = new MaxIMBroadcast(messageHandler);

	/**
	 * 登录IM：绑定IMService，服务就绪(IM_SERVICE_READY)后由MaxIMBroadcast发10020开始登录.
	 */
	final void startIMLogin() {
		if (imApplication.needsRegister()) {
			return;
		}
		MaxApplication app = MaxApplication.getInstance();
		app.bindService(new Intent(app, IMService.class), imServiceConnection, Context.BIND_AUTO_CREATE);
		// 服务已在运行时不会再广播IM_SERVICE_READY
		if (IMService.xmppFacade != null) {
			messageHandler.sendEmptyMessage(10020);
		}
	}

	/**
	 * 登录成功：准备接收聊天消息；还没有好友列表时向服务器查询.
	 */
	final void prepareIMLogin() {
		chatListener = imApplication.getMessageListener();
		if (imApplication.contactList.size() == 0) {
			queryFriends();
		}
	}

	final void dismissLoginDialog() {
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	/**
	 * 下次重新登录前的等待时间；每取一次加倍.
	 */
	final long getReloginDelay() {
		long delay = reloginDelay;
		reloginDelay = Math.min(reloginDelay * 2, RELOGIN_DELAY_MAX);
		return delay;
	}

	final void resetRelogin() {
		reloginDelay = RELOGIN_DELAY;
	}

	/**
	 * 未付费，外拨停止：不再自动重新登录IM.
	 */
	public final void onCallsStopped() {
		messageHandler.removeMessages(10013);
	}

	/**
	 * 已付费，外拨恢复：重新登录IM.
	 */
	public final void onCallsResumed() {
		messageHandler.sendEmptyMessage(10013);
	}

	/**
	 * 帐号变化后重新载入联系人和好友.
	 */
	public final void refresh() {
		loadContacts(1);
		queryFriends();
	}

	public final void scheduleRefresh(int delayMillis) {
		dataHandler.removeMessages(ContactDataHandler.REFRESH);
		dataHandler.sendEmptyMessageDelayed(ContactDataHandler.REFRESH, delayMillis);
	}

	public final void setContactOnline(String jid) {
		setFriendOnline(jid, true);
	}

	public final void setContactOffline(String jid) {
		setFriendOnline(jid, false);
	}

	private void setFriendOnline(String jid, boolean online) {
		String account = AppUtils.parseUser(jid);
		for (Iterator iterator = imApplication.contactList.iterator(); iterator.hasNext();) {
			ContactBean friend = (ContactBean) iterator.next();
			if (account != null && account.equals(friend.account_)) {
				friend.isFreeCall = online;
			}
		}
		friendsAdapter.notifyDataSetChanged();
	}

	/**
	 * 取通讯录的联系人；type为1或还没有联系人时重新从通讯录载入，载入完毕后由dataHandler显示.
	 */
	final void loadContacts(int type) {
		ContactsManager manager = ContactsManager.getInstance(this);
		if (type == 1 || !imApplication.contactsLoaded) {
			if (contacts.size() == 0) {
				progressView.setVisibility(View.VISIBLE);
			}
			manager.startLoading();
			return;
		}
		dataHandler.sendEmptyMessage(202);
	}

	/**
	 * 显示载入的联系人，并更新分组的选择.
	 */
	final void showContacts(List list) {
		progressView.setVisibility(View.GONE);
		contacts.clear();
		contacts.addAll(list);
		groupList.subList(3, groupList.size()).clear();
		groupList.addAll(ContactsManager.getInstance(this).groups);
		if (searchMode == -2) {
			searchBox.setHint("搜索联系人 - 共有" + contacts.size() + "个联系人");
		}
		refreshList(-2);
	}

	/**
	 * 列表的数据有变化：正在显示的列表按当前的搜索文字重新过滤.
	 */
	final void refreshList(int mode) {
		if (mode == -2 && searchMode != -2 && searchMode != -3 && searchMode != -4) {
			// 分组正在显示，全部联系人的变化在回到全部联系人时显示
			return;
		}
		ContactListAdapter adapter = contactsAdapter;
		List list = contacts;
		if (mode == -3) {
			adapter = friendsAdapter;
			list = imApplication.contactList;
		} else if (mode == -4) {
			adapter = favoritesAdapter;
			list = favorites;
		}
		adapter.setAllContacts(list);
		String text = searchBox.getText().toString();
		if (mode == searchMode && !"".equals(text)) {
			adapter.getFilter().filter(text);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 向服务器查询好友（4100），结果由ContactHandler处理.
	 */
	final void queryFriends() {
		if (friendsQuerying || imApplication.needsRegister()) {
			return;
		}
		friendsQuerying = true;
		if (imApplication.contactList.size() == 0 && searchMode == -3) {
			loadingView.setVisibility(View.VISIBLE);
		}
		new Thread(new QueryFriendsInfo(getApplicationContext(), messageHandler)).start();
	}

	final void finishFriendsQuery() {
		friendsQuerying = false;
	}

	final void showFriendsTab() {
		searchMode = -3;
		contactsListView.setVisibility(View.GONE);
		favoritesListView.setVisibility(View.GONE);
		friendsListView.setVisibility(View.VISIBLE);
		groupTitle.setText("好友");
		friendsAdapter.setAllContacts(imApplication.contactList);
		friendsAdapter.notifyDataSetChanged();
		searchBox.setAdapter(friendsAdapter);
		searchBox.setHint("搜索好友 - 共有" + imApplication.contactList.size() + "个好友");
		if (imApplication.contactList.size() == 0) {
			queryFriends();
		}
	}

	/**
	 * 显示选择的列表：全部联系人、好友、收藏或一个分组.
	 */
	final void showGroup(ItemInfo group) {
		if (group.type == -3) {
			showFriendsTab();
		} else if (group.type == -4) {
			searchMode = group.type;
			groupTitle.setText(group.text);
			contactsListView.setVisibility(View.GONE);
			friendsListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			favoritesListView.setVisibility(View.VISIBLE);
			favoritesAdapter.setAllContacts(favorites);
			favoritesAdapter.notifyDataSetChanged();
			searchBox.setAdapter(favoritesAdapter);
			searchBox.setHint("搜索收藏 - 共有" + favorites.size() + "个联系人");
		} else {
			searchMode = group.type;
			groupTitle.setText(group.text);
			friendsListView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			favoritesListView.setVisibility(View.GONE);
			contactsListView.setVisibility(View.VISIBLE);
			List list = contacts;
			if (group.type != -2) {
				list = new ArrayList();
				if (groupedLists.get(group.type) != null) {
					list.addAll((List) groupedLists.get(group.type));
				}
			}
			contactsAdapter.setAllContacts(list);
			contactsAdapter.notifyDataSetChanged();
			searchBox.setAdapter(contactsAdapter);
			searchBox.setHint("搜索联系人 - 共有" + list.size() + "个联系人");
		}
		// 清空搜索文字（要在换了列表的数据之后），新的列表显示全部
		searchBox.setText("");
	}

	/**
	 * 最新优惠的图片显示在列表上方.
	 */
	final void showPreferential(QueryNewestPreferential preferential) {
		preferentialQueried = true;
		String url = preferential.getImageUrl();
		if (url != null && !"".equals(url)) {
			Drawable drawable = new ImageLoader().loadDrawable(url, this);
			if (drawable != null) {
				onDrawableLoaded(drawable, url);
			}
		}
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String tag) {
		preferentialView.setImageDrawable(drawable);
		preferentialView.setVisibility(View.VISIBLE);
	}

	/**
	 * 字母索引选中的字母下，依次显示以不同的字开头的联系人；tag为联系人在列表中的位置.
	 */
	final void showMatchedLetters(ArrayList list) {
		for (int i = 0; i < list.size() && i < letterViews.size(); i++) {
			TaggedValue item = (TaggedValue) list.get(i);
			TextView view = (TextView) letterViews.get(i);
			view.setTag(Integer.valueOf(item.count));
			view.setText(item.label);
		}
	}

	final void clearMatchedLetters() {
		for (int i = 0; i < letterViews.size(); i++) {
			((TextView) letterViews.get(i)).setText("");
		}
	}

	/**
	 * 正在显示的列表.
	 */
	final ListView currentListView() {
		return searchMode == -3 ? friendsListView : searchMode == -4 ? favoritesListView : contactsListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_tab_layout);
		SkinManager.applyContactTabSkin(this);
		context = this;
		imApplication = (MaxApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		isSelect = extras != null && extras.getBoolean("isSelect");

		searchBox = (AutoCompleteTextView) findViewById(R.id.search_box);
		searchBox.setThreshold(1);
		searchBox.setDropDownHeight(0);
		progressView = findViewById(R.id.contacts_progress);
		loadingView = findViewById(R.id.friends_loading);
		searchResultLayout = findViewById(R.id.matched_word_list);
		searchHintView = (TextView) findViewById(R.id.matched_word_charater);
		groupTitle = (TextView) findViewById(R.id.group_title);
		groupPanel = findViewById(R.id.group_panel);
		preferentialView = (ImageView) findViewById(R.id.preferential_img);
		selectedCountView = (TextView) findViewById(R.id.select_ok);

		ContactTabClickListener clickListener = new ContactTabClickListener(this);
		for (int id : new int[] { R.id.matched_first_charater, R.id.matched_second_charater,
				R.id.matched_third_charater, R.id.matched_forth_charater, R.id.matched_fifth_charater }) {
			letterViews.add(findViewById(id));
			findViewById(id).setOnClickListener(clickListener);
		}
		groupTitle.setOnClickListener(clickListener);
		findViewById(R.id.group_manage).setOnClickListener(clickListener);
		groupAdapter = new ContactGroupAdapter(this, groupList);
		ListView groupListView = (ListView) findViewById(R.id.group_list);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(clickListener);

		// 全部联系人（和分组）、收藏、好友三个列表；全部联系人的列表多一行"常用号码"
		contactsListView = (PullToRefreshListView) findViewById(R.id.contacts_list);
		View commonlyView = getLayoutInflater().inflate(R.layout.contact_list_top, contactsListView, false);
		commonlyView.setOnClickListener(new CommonlyUsedClickListener(this));
		contactsListView.addHeaderView(commonlyView);
		friendsListView = (PullToRefreshListView) findViewById(R.id.friends_list);
		favoritesListView = (PullToRefreshListView) findViewById(R.id.favorites_list);
		contactsAdapter = new ContactListAdapter(this, contactsListView, contacts, isSelect, messageHandler, 100, 0);
		friendsAdapter = new ContactListAdapter(this, friendsListView, imApplication.contactList, isSelect, messageHandler, 101, 2);
		favoritesAdapter = new ContactListAdapter(this, favoritesListView, favorites, isSelect, messageHandler, 102, 1);
		PullToRefreshListView[] lists = { contactsListView, friendsListView, favoritesListView };
		ContactListAdapter[] adapters = { contactsAdapter, friendsAdapter, favoritesAdapter };
		contactsAdapter.setAllContacts(contacts);
		friendsAdapter.setAllContacts(imApplication.contactList);
		favoritesAdapter.setAllContacts(favorites);
		for (int i = 0; i < lists.length; i++) {
			lists[i].setHeaderView(getLayoutInflater().inflate(R.layout.contact_pinned_header, lists[i], false));
			lists[i].setAdapter(adapters[i]);
			lists[i].setOnScrollListener(adapters[i]);
		}
		friendsListView.setOnRefreshListener(new FriendsRefreshListener(this));
		searchBox.setAdapter(contactsAdapter);

		letterIndex = (MyLetterListView) findViewById(R.id.letter_index);
		letterIndex.setOnLetterChangedListener(new SearchTextListener(this));

		if (isSelect) {
			selectedContacts.clear();
			findViewById(R.id.select_bar).setVisibility(View.VISIBLE);
			selectedCountView.setOnClickListener(clickListener);
			findViewById(R.id.select_group).setOnClickListener(clickListener);
		}

		ContactsManager manager = ContactsManager.getInstance(this);
		groupedLists = manager.getGroupMembers();
		manager.addListener(dataHandler);
		manager.reloadFavorites();
		loadContacts(0);

		if (!isSelect) {
			instance = this;
			IntentFilter imActions = new IntentFilter("CM_IM_ACTION");
			imActions.addAction("update_im_name_action");
			registerReceiver(imActionReceiver, imActions, RECEIVER_NOT_EXPORTED);
			registerReceiver(imReadyReceiver, new IntentFilter(IMService.ACTION_READY), RECEIVER_NOT_EXPORTED);
			messageHandler.sendEmptyMessage(10019);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		letterIndex = (MyLetterListView) findViewById(R.id.letter_index);
		contactsAdapter.reloadAddressSetting();
		contactsAdapter.reloadPhotoSetting();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_DETAIL) {
			// 详情页中可能编辑、删除联系人或改了收藏
			loadContacts(1);
			ContactsManager.getInstance(this).reloadFavorites();
		} else if (requestCode == REQUEST_CHOOSE_GROUP && resultCode == RESULT_OK) {
			contactsAdapter.notifyDataSetChanged();
			favoritesAdapter.notifyDataSetChanged();
			messageHandler.sendEmptyMessage(24);
		} else if (requestCode == REQUEST_MANAGE_GROUP) {
			groupAdapter.setItems(groupList);
			groupAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		ContactsManager.getInstance(this).removeListener(dataHandler);
		if (!isSelect) {
			unregisterReceiver(imActionReceiver);
			unregisterReceiver(imReadyReceiver);
			if (instance == this) {
				instance = null;
			}
		}
		super.onDestroy();
	}
}
