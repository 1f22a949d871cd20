package com.cm.app.util;

import android.view.View;

/**
	 * 用于Dialog隐藏的原子类。
	 */
	final class DismissClickListener implements View.OnClickListener {
		final AppDialog dialog ;
		DismissClickListener(AppDialog dlg) {
			dialog = dlg;
		}
		
		public final void onClick(View v) {
			dialog.dismiss();
		}
	}
