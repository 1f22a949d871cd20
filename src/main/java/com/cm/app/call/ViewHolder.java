/*
 * Caches a CallPanelAdapter row's views. They are set once when getView inflates the row and read
 * back from the view tag on reuse.
 */
package com.cm.app.call;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder 
{	
	final CallPanelAdapter adapter;
	
	public TextView nameView;
	public TextView phoneView;
	public LinearLayout opButton;
	public TextView addressView;
	public LinearLayout itemLayout;
	public ImageView imageView;
	public TextView pinyinView;
	ViewHolder(CallPanelAdapter adapter)
	{
		this.adapter = adapter; 
	}
}
