/*
 * Shows the groups of common numbers: onCreate binds a CommonlyGroupAdapter built on this activity
 * to the list, sets the fixed title, and registers a group click listener and a back-button
 * listener.
 */
package com.cm.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

/**
 * 常用号码界面
 *
 */
public class CommonlyUsed extends Activity {
	//常用号码列表
	private ListView numberListView;
	//顶部titlebar的返回按钮
	private ImageView backButton;
	//顶部titlebar的标题头
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.commonly_used_number);
		SkinManager.applyTitleBarSkin(this);
		titleView=(TextView) findViewById(R.id.tv_title);
		backButton=(ImageView) findViewById(R.id.btn_left);
		numberListView=(ListView) findViewById(R.id.commly_user);
		numberListView.setOnItemClickListener(itemClickListener);
		//返回事件
		backButton.setOnClickListener(clickListener);
		numberListView.setAdapter(new CommonlyGroupAdapter(this));
		titleView.setText("常用号码");
		super.onCreate(savedInstanceState);
	}
	 //返回事件
	 View.OnClickListener clickListener=new  CommonlyUsedBackListener(this);
	 //点击分组的时候显示点击的item
	 AdapterView.OnItemClickListener itemClickListener=new CommonlyGroupClickListener(this);
	
}
