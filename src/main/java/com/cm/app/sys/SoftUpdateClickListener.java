/*
 * Shared click listener for the update screen: the back button closes it and the right text button
 * starts downloading the stored url.
 */
package com.cm.app.sys;

import android.view.View;

import com.cm.app.R;

final class SoftUpdateClickListener implements View.OnClickListener {
	final HBSysSoftUpdateApp app;

	SoftUpdateClickListener(HBSysSoftUpdateApp hbsysupdate) {
		this.app = hbsysupdate;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left: {
			boolean remain = app.remain;
			app.finish();
			break;
		}
		case R.id.btn_right_txt:
			app.downloader.startDownload(app.url);
			break;
		default:
			break;
		}
	}
}
