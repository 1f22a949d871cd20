/*
 * Finishes the owning MaxNetDetailActivity when the view this listener is attached to is clicked.
 */
package com.cm.app.call;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MaxNetDetailActivity activity;
	CloseClickListener(MaxNetDetailActivity a) {
		activity = a;
	}
	
	public void onClick(View view) {
		this.activity.finish();
	}
}
