/*
 * Shows the entries of one common-number item: onCreate reads the item list and its title from the
 * extras, binds a CommonlyItemAdapter built on this activity to the list, and wires the back and
 * per-entry click listeners.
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

import java.util.List;

/**
 * 点击常用单项
 */
public class CommonlyItemUsed extends Activity {
	private ListView itemListView;
	private ImageView backButton;
	//单项名称
	private String titleName;
	/**
	 * Filled from the "item" extra; it stays null when the intent has no extras, as does
	 * titleName.
	 */
	List<StringPair> items;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.commonly_phone_item);
		SkinManager.applyTitleBarSkin(this);
		backButton=(ImageView) findViewById(R.id.btn_left);
	
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			items=(List) bundle.get("item");
			titleName=(String) bundle.get("titleName");
		}
    	itemListView=(ListView) findViewById(R.id.commly_item);     	
    	itemListView.setAdapter(new CommonlyItemAdapter(this));
    	titleView=(TextView) findViewById(R.id.tv_title);
    	titleView.setText(titleName);
    	//返回事件
    	backButton.setOnClickListener(clickListener);
    	//点击单个电话.
    	itemListView.setOnItemClickListener(itemClickListener);
		super.onCreate(savedInstanceState);
	}
	 //点击单个电话.
	 AdapterView.OnItemClickListener itemClickListener=new CommonlyItemClickListener(this); 
	
	 //返回事件
	 View.OnClickListener clickListener=new  CommonlyBackListener(this);

      
}
