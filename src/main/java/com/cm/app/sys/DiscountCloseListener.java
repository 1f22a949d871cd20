/*
 * Click handler that closes the discount activity it was built with by finishing it.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

final class DiscountCloseListener implements OnClickListener {
	final HBMoreDiscount activity;
	DiscountCloseListener(HBMoreDiscount activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
