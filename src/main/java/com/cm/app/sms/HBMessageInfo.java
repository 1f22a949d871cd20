package com.cm.app.sms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;

/**
 * 短信库一个分类的短信列表：滚到底部时按页（4124）继续载入，点击一条短信可转发或复制.
 * extras：title 分类名称，type 分类编号，list 第一页的短信，pageCount 总页数（没有时只有一页）.
 */
public class HBMessageInfo extends Activity {

	Context context;
	ArrayList messageList;
	MessageAdapter messageAdapter;
	ListView listView;
	/** 列表底部的"正在载入"，到最后一页时移除 */
	View footerView;
	/** 已载入的最后一页，第一页为0 */
	int currentPage;
	int pageCount;
	int lastVisibleItem;
	/** 下一页已请求、应答未到时为 true */
	boolean pageLoading;
	/** 分类编号 */
	String sessionId;
	/** 载入下一页的结果由它处理 */
	Handler peerAddress = new MessageInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_info_layout);
		SkinManager.applyTitleBarSkin(this);
		context = this;

		Bundle extras = getIntent().getExtras();
		messageList = extras.getStringArrayList("list");
		if (messageList == null) {
			messageList = new ArrayList();
		}
		sessionId = extras.getString("type");
		pageCount = extras.getInt("pageCount", 1);
		((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
		findViewById(R.id.btn_left).setOnClickListener(new MessageInfoBackListener(this));

		listView = (ListView) findViewById(R.id.message_info_list);
		footerView = getLayoutInflater().inflate(R.layout.message_info_footer, null);
		if (currentPage + 1 < pageCount) {
			listView.addFooterView(footerView);
		}
		messageAdapter = new MessageAdapter(this, messageList);
		listView.setAdapter(messageAdapter);
		listView.setOnScrollListener(new MessageListScrollListener(this));
	}
}
