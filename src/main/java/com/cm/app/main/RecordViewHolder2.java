/*
 * Holds one row's views, so a recycled row skips repeated lookups; it is kept in the row's tag.
 */
package com.cm.app.main;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder2
{
	final HBRecordScreen screen;
	TextView nicknameView;
	TextView typeTextView;
	public TextView numberView;
	TextView timeView;
	ImageView typeImage;
	ImageView smallTypeImage;
	public TextView areaView;

	RecordViewHolder2(HBRecordScreen screen)
	{
		this.screen = screen;
	}
}
