package com.cm.app.sms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面的"信息"页：会话列表、收藏（常用短语与短信收藏）和短信库三个页签，写信息、编辑（删除会话）和推送消息入口.
 */
public class HBComMessageApp extends Activity {

	Context context;
	Handler handler = new MessageHandler(this);
	/** 打开短信库页面时传递的参数 */
	Bundle extras = new Bundle();
	/** 选中的短信库分类：编号（从1起）和名称 */
	String selectedId;
	String selectedName;
	/** 短信库的分类名称 */
	List items;
	/** 长按的会话在列表中的位置 */
	int selectedPosition;
	AppDialog dialog;
	AppDialog menuDialog;

	ListView listView;
	ConversationListAdapter adapter;
	boolean normalMode = true;
	boolean deleteMode;
	View deleteBar;
	TextView deleteButton;
	/** 删除模式下勾选的会话thread id */
	Collection selectedItems;
	View.OnClickListener deleteListener = new ThreadDeleteClickListener(this);

	TextView currentTab;
	TextView favoriteTabView;
	TextView messageTabView;
	TextView recommendTabView;
	View favoriteList;
	View messageList;
	View recommendList;

	/**
	 * 删除一个会话的全部短信.
	 */
	static void removeThread(String threadId, HBComMessageApp activity) {
		activity.getContentResolver().delete(Uri.parse("content://sms/conversations/" + threadId), null, null);
		ThreadSelection.getInstance().setSelected(Long.parseLong(threadId), false);
		ConversationCache.clear();
	}

	/**
	 * 三个页签都恢复为未选中的颜色和背景.
	 */
	final void resetTabs() {
		favoriteTabView.setTextColor(Color.parseColor(SkinManager.normalTextColor));
		favoriteTabView.setBackgroundResource(SkinManager.contactNormalIcon);
		messageTabView.setTextColor(Color.parseColor(SkinManager.normalTextColor));
		messageTabView.setBackgroundResource(SkinManager.friendNormalIcon);
		recommendTabView.setTextColor(Color.parseColor(SkinManager.normalTextColor));
		recommendTabView.setBackgroundResource(SkinManager.collectNormalIcon);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.com_message_layout);
		SkinManager.applyCollectionTopSkin(this);
		context = this;

		favoriteTabView = (TextView) findViewById(R.id.favoriteTab);
		messageTabView = (TextView) findViewById(R.id.messageTab);
		recommendTabView = (TextView) findViewById(R.id.recommendTab);
		favoriteList = findViewById(R.id.favorite_list);
		messageList = findViewById(R.id.message_list);
		recommendList = findViewById(R.id.recommend_list);
		View.OnClickListener tabListener = new TabClickListener(this);
		favoriteTabView.setOnClickListener(tabListener);
		messageTabView.setOnClickListener(tabListener);
		recommendTabView.setOnClickListener(tabListener);
		resetTabs();
		currentTab = messageTabView;
		messageTabView.setTextColor(Color.parseColor(SkinManager.lightTextColor));
		messageTabView.setBackgroundResource(SkinManager.friendDownIcon);

		View.OnClickListener editListener = new SmsEditClickListener(this);
		findViewById(R.id.new_sms).setOnClickListener(editListener);
		findViewById(R.id.sms_edit).setOnClickListener(editListener);
		findViewById(R.id.cancel_sms_del).setOnClickListener(editListener);
		findViewById(R.id.push_entry).setOnClickListener(new PushClickListener(this));

		// 会话
		listView = (ListView) findViewById(R.id.conversation_list);
		adapter = new ConversationListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new ConversationLongClickListener(this));
		deleteBar = findViewById(R.id.delete_bar);
		deleteButton = (TextView) findViewById(R.id.sms_delete);
		deleteButton.setOnClickListener(deleteListener);

		// 收藏：常用短语存在"add_message"中，写信息时的常用语也从那里读
		((ListView) favoriteList).setAdapter(new MessageCollectionAdapter(this, new HashMap(),
				getSharedPreferences("add_message", Context.MODE_PRIVATE),
				getSharedPreferences("collection_flag", Context.MODE_PRIVATE), (ListView) favoriteList));

		// 短信库
		items = Arrays.asList(getResources().getStringArray(R.array.message_library));
		((ListView) recommendList).setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
		((ListView) recommendList).setOnItemClickListener(new ConversationClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 会话可能在别的页面里增加、删除或有了新短信，每次回到本页都重新查询
		ConversationCache.clear();
		ConversationInfo.startLoading(new DeleteThreadsTask(this, getContentResolver()));
	}

	@Override
	protected void onDestroy() {
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
