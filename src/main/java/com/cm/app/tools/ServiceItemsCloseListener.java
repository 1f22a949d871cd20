/*
 * Click listener that calls finish() on the HBServiceItemsActivity it was built with, whichever
 * view is clicked.
 */
package com.cm.app.tools;

import android.view.View;

final class ServiceItemsCloseListener implements View.OnClickListener {
	final HBServiceItemsActivity activity;
	ServiceItemsCloseListener(HBServiceItemsActivity serviceItemsActivity) {
		activity=serviceItemsActivity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
