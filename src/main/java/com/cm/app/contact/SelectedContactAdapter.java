/*
 * Shows the selected recipients as a grid of buttons, one per HashMap in items, each labelled with
 * its CON_NAME. items is the list passed in, not a copy, so removals made by
 * SelectedContactClickListener change the caller's list too. The grid, address field and top view
 * are held so that listener can update them.
 */
package com.cm.app.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.HBContactManage;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectedContactAdapter extends BaseAdapter {
	ArrayList items;
	private LayoutInflater inflater;
	GridView selectedGrid;
	private TextView textView;
	TextView addressEdit;
	LinearLayout topView;

	public SelectedContactAdapter(ArrayList selectedItems, Context context,
			TextView textView, GridView selectedGrid, EditText addressEdit,
			LinearLayout topView) {
		this.selectedGrid = selectedGrid;
		this.textView = textView;
		items = selectedItems;
		this.addressEdit = addressEdit;
		this.inflater = LayoutInflater.from(context);
		this.topView = topView;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the button when one is passed in and tags it with its position, which the click
	 * listener uses to find the item. A fresh listener is attached on every bind.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		Button button;
		if (convertView == null)
			button = (Button) this.inflater.inflate(R.layout.button, null);
		else
			button = (Button) convertView;
		HashMap hashmap = (HashMap) getItem(position);
		String name = (String) hashmap.get(HBContactManage.CON_NAME);
		button.setText(name);
		button.setTag(Integer.valueOf(position));
		button.setOnClickListener(new SelectedContactClickListener(this));
		return button;
	}

}
