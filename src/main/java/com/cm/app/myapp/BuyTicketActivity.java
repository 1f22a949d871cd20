/*
 * Shows a ticket-booking screen that lists cities with phone numbers read from two string-array
 * resources, one list row per city. The back button, the help button and the list each get a
 * listener created with this activity, and SimpleAdapter binds the rows from HashMaps.
 */
package com.cm.app.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购买火车票的页面
 * 
 */
public class BuyTicketActivity extends Activity {

	private ListView cityListView;
	/**
	 * Each entry is a map with "city" and "phone" keys, which is the shape SimpleAdapter reads.
	 */
	private ArrayList cityItems = new ArrayList();
	private SimpleAdapter cityAdapter;
	private ImageView backButton;
	private Button infoButton;

	private View.OnClickListener backClickListener = new BuyTicketCloseListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new DialContactItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buy_ticket_layout);
		SkinManager.applyTitleBarSkin(this);
		backButton = (ImageView) findViewById(R.id.btn_left);
		infoButton = (Button) findViewById(R.id.btn_right_txt);
		infoButton.setText("订票说明");
		infoButton.setVisibility(View.VISIBLE);

		cityListView = (ListView) findViewById(R.id.buyTicketListView);
		((TextView) findViewById(R.id.tv_title)).setText("快速订票");

		backButton.setOnClickListener(backClickListener);
		
		infoButton.setOnClickListener(new TicketHelpClickListener(this));

		cityListView.setOnItemClickListener(itemClickListener);

		String[] citys = this.getResources().getStringArray(R.array.buy_ticket_city);
		String[] phones = this.getResources().getStringArray(R.array.buy_ticket_phone);

		// The two arrays are paired by index. The loop follows citys, so buy_ticket_phone needs at
		// least as many entries.
		for (int i = 0; i < citys.length; i++) {
			HashMap items = new HashMap();
			items.put("city", citys[i]);
			items.put("phone", phones[i]);
			cityItems.add(items);
		}

		// Keys and ids pair by position: "city" fills cityTextView and "phone" fills
		// phoneTextView.
		String[] listKey = { "city", "phone" };
		int[] listId = { R.id.cityTextView, R.id.phoneTextView };
		cityAdapter = new SimpleAdapter(this, cityItems, R.layout.buy_ticket_list_item, listKey, listId);
		cityListView.setAdapter(cityAdapter);
	}
}
