/*
 * Supplies smiley images to a GridView. Every item must be a SmileyItem. Each call to getView
 * builds a new ImageView instead of reusing convertView; it shows the item's drawable and carries
 * the item's text as the view's tag. The item id is simply its position.
 */
package com.cm.app.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public final class SmileyAdapter extends BaseAdapter { //这个类，是GridView的Adapter
	
	private List items = null;// 显示的图片列表
	private Context context;
	
	public SmileyAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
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
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(((SmileyItem) items.get(position))
				.getResId());
		imageView.setTag(((SmileyItem) items.get(position)).getText());
		return imageView;
	}
}
