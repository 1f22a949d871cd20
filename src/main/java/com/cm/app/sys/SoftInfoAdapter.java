/*
 * List adapter over HBSoftInfoActivity's parallel title, icon and description arrays, with one row
 * per title. Each bound row gets its texts, its icon, an alternating background and a
 * SoftInfoItemClickListener for its position.
 */
package com.cm.app.sys;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.app.R;

public final class SoftInfoAdapter extends BaseAdapter {
	final HBSoftInfoActivity activity;

	public SoftInfoAdapter(HBSoftInfoActivity a1) {
		this.activity = a1;
	}

	@Override
	public final int getCount() {
		return this.activity.titles.length;
	}

	@Override
	public final Object getItem(int position) {
		// Rows read the activity arrays by position, so no item object is returned.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view is reused and only a fresh one is inflated.
		if (null == view) {
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.make_calls_item_view, null);
		}
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		TextView descriptionTextView = (TextView) view
				.findViewById(R.id.description);
		ImageView headImageView = (ImageView) view.findViewById(R.id.head);
		titleTextView.setText(this.activity.titles[position]);
		headImageView.setImageResource(this.activity.icons[position]);
		descriptionTextView.setText(this.activity.descriptions[position]);

		// Even rows get the lighter grey and odd rows the darker one.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.rgb(0xf1, 0xf1, 0xf1)); 
		} else {
			view.setBackgroundColor(Color.rgb(0xe9, 0xe9, 0xe9)); 
		}
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.item_layout);
		// A new listener on each bind keeps a recycled row tied to its current position.
		relativeLayout.setOnClickListener(new SoftInfoItemClickListener(this,
				position));
		return view;
	}

}
