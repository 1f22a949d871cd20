/*
 * Holds one ContactSearchAdapter row's name, phone and address texts, its layout and its image,
 * plus the owning adapter.
 */
package com.cm.app.call;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder 
{	
	final ContactSearchAdapter adapter;
	
	public TextView nameView;
	public TextView phoneView;
	public TextView addressView;
	public LinearLayout itemLayout;
	public ImageView imageView;
	ItemViewHolder(ContactSearchAdapter adapter)
	{
		this.adapter = adapter; 
	}
}
