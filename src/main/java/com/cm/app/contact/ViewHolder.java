/*
 * Holds a row's child views, looked up once at inflation, so getView can rebind recycled rows
 * without searching again.
 */
package com.cm.app.contact;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final CallRecordAdapter adapter;
    TextView nameView;
    public TextView areaView;
	TextView typeView;
	TextView timeView;
	public TextView numberView;
	ImageView typeImage;
    ImageView smallTypeImage;
	
	ViewHolder(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
