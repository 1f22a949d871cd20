/*
 * Adapts a list of CharSequence items to rows of the rainmsg_list layout, showing one text per
 * row.
 */
package com.cm.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

/**
 * rainmsg_list 列表适配器，每行显示一条文本
 */
public final class RainMsgAdapter extends BaseAdapter {

	private Context context;
	private ArrayList data;
	private LayoutInflater inflater;

	public RainMsgAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused and only its text is replaced. A new row is inflated without a
		// parent, so the layout's root layout params are not applied.
		if (convertView == null) {

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.rainmsg_list, null, false);

		}

		TextView title = (TextView) convertView.findViewById(R.id.rainmsg_list_name);
		// Each element must be a CharSequence, or the cast throws ClassCastException.
		title.setText((CharSequence) data.get(position));
		return convertView;

	}

}
