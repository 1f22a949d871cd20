/*
 * Adapts a list of HashMaps to rows of the fill_transacc_info_list layout, filling three TextViews
 * from three keys and alternating the row background. keys and viewIds are parallel arrays:
 * keys[i] names the map value that is shown in the view whose id is viewIds[i].
 */
package com.cm.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易信息列表适配器
 */
public final class TransactionInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList data;
	private int layoutId; // 列表图层
	private int viewIds[]; // 组件id
	private String keys[]; // 组件显示的数据键名
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * 
	 * @param context 给适配器提供界面上下文
	 * @param data 数据源
	 * @param keys 数据的键名
	 * @param viewIds 显示数据的组件id
	 */
	public TransactionInfoAdapter(Context context, ArrayList data, String[] keys, int[] viewIds) {
		this.context = context;
		this.data = data;
		// The layout is fixed here whatever the caller passes, and keys and viewIds need at least
		// three entries each.
		this.layoutId = R.layout.fill_transacc_info_list;
		this.keys = keys;
		this.viewIds = viewIds;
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
		// The position serves as the id, so ids change when rows are inserted or removed.
		return position;
	}

	/**
	 * 获得视图
	 * 
	 * @param position 列表中的行号
	 * @param convertView 视图对象
	 * @param parent 视图对象的父级
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutId, null, false);

		}

		// Even positions get grey 241 and odd ones the darker 233. The color is set on every call
		// because a recycled row keeps its previous color.
		convertView.setBackgroundColor(
				position % 2 == 0 ?
						Color.rgb(241, 241, 241) :
						Color.rgb(233, 233, 233));

		// 显示文本信息
		TextView accView = (TextView) convertView.findViewById(viewIds[0]);
		// Each value is shown through toString, so every row's map must hold a non-null value for
		// all three keys, or a NullPointerException is thrown.
		accView.setText(
				((HashMap) data.get(position)).get(keys[0]).toString());
		TextView timeView = (TextView) convertView.findViewById(viewIds[1]);
		timeView.setText(
				((HashMap) data.get(position)).get(keys[1]).toString());
		TextView amountView = (TextView) convertView.findViewById(viewIds[2]);
		amountView.setText(
				((HashMap) data.get(position)).get(keys[2]).toString());

		return convertView;

	}

}
