/*
 * List adapter that draws one row per entry in the activity's titles array. Each row's title, icon
 * and description come from parallel arrays at the same index, and each row gets a click listener
 * keyed by its position.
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

public final class DiscountAdapter extends BaseAdapter {
	final HBMoreDiscount activity;

	public DiscountAdapter(HBMoreDiscount activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Only titles sets the count, so icons and descriptions must be at least as long or
		// binding a later row throws.
		return activity.titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup group) {
		if (convertView == null) {
			// 取得view
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.make_calls_item_view, null);
		}

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView description = (TextView) convertView
				.findViewById(R.id.description);
		ImageView movieImage = (ImageView) convertView.findViewById(R.id.head);

		title.setText(activity.titles[position]);
		movieImage.setImageResource(activity.icons[position]);
		description.setText(activity.descriptions[position]);

		// Rows alternate by index: even rows are lighter grey (241) and odd rows darker (233).
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		}

		RelativeLayout mm = (RelativeLayout) convertView
				.findViewById(R.id.item_layout);
		// A new listener is attached on every bind, so a recycled row always acts for its current
		// position.
		mm.setOnClickListener(new DiscountItemClickListener(this, position));

		// 返回view
		return convertView;
	}

}
