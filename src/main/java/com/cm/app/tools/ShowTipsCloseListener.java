/*
 * Click listener that calls finish() on the HBShowTipsApp passed to its constructor.
 */
package com.cm.app.tools;

import android.view.View;

final class ShowTipsCloseListener implements View.OnClickListener {
	final HBShowTipsApp app;

	ShowTipsCloseListener(HBShowTipsApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		app.finish();
	}
}
