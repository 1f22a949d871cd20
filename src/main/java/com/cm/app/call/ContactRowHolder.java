/*
 * Holds the views and flags of one phone-number row on the detail screen; the handler finds rows
 * in detail.itemHolders by key and sets their location text.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.TextView;

class ContactRowHolder {
	int position;
	View rowView;
	TextView nameView;
	TextView numberView;
	TextView locationView; // 归属地
	View arrowView;
	View divider;
	boolean checked;

	boolean selected;

	final MaxContactDetail detail;

	ContactRowHolder(MaxContactDetail maxcontactDetail) {
		detail = maxcontactDetail;
	}
}
