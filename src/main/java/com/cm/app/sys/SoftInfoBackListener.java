package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

final class SoftInfoBackListener implements OnClickListener {
	final HBSoftInfoActivity activity;

	SoftInfoBackListener(HBSoftInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
