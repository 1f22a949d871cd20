package com.cm.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

final class SelectableListAdapter extends BaseAdapter {
	
	private Context context;
	private ItemViewHolder holder;
	private ArrayList items;
	private boolean showSelection;
	private int selectedPosition;
	
	public SelectableListAdapter(Context context, String[] values) {
		this(context, values, false, 0);
	}
	
	public SelectableListAdapter(Context context, String[] values, boolean showSelection, int selectPosition) {
		this.context = context;
		this.showSelection = showSelection;
		this.selectedPosition = selectPosition;
		items = new ArrayList();
		for(int i=0; i<values.length; i++) {
			if(items == null) {
				items = new ArrayList();
			}
			items.add(values[i]);
		}
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public final int getCount() {
		return items.size();
	}
	
	public final Object getItem(int p) {
		return items.get(p);
	}
	
	public final long getItemId(int p) {
		return p;
	}
	
	public final View getView(int p, View cv, ViewGroup parent) {
		try {
			if(cv == null) {
				cv = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, null);
				holder = new ItemViewHolder(this);
				holder.title = (TextView) cv.findViewById(R.id.item_title);
				holder.selectIcon = (ImageView)cv.findViewById(R.id.item_select);
				cv.setTag(holder);//缓存项目视图，以便下次直接重新使用。
			} else {
				holder = (ItemViewHolder) cv.getTag();
			}
			holder.title.setText((String)items.get(p));
			if(showSelection) {
				holder.selectIcon.setVisibility(View.VISIBLE);
				if(p == this.selectedPosition) {
					holder.selectIcon.setImageResource(R.drawable.sms_del_sel);
				} else {
					holder.selectIcon.setImageResource(R.drawable.sms_selected);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return cv;
	}
}
