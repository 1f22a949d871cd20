package com.cm.app.util;

import android.view.View;

/**
	 * 点击后关闭对话框的按钮监听器。
	 */
	final class DismissButtonListener implements View.OnClickListener {
		final AppDialog dialog;
		
		DismissButtonListener(AppDialog dlg) {
			dialog = dlg;
		}

		public final void onClick(View v) {
			dialog.dismiss();
		}
	}
