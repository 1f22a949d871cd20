package com.cm.app.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
	 * 对话框取消按钮原子类。
	 *
	 */
	final class InputCancelListener implements View.OnClickListener {
		final InputMethodManager imm ;
		final EditText input;
		final AppDialog dialog;
		InputCancelListener(InputMethodManager m, EditText et, AppDialog dlg) {
			imm = m;
			input = et;
			dialog = dlg;
		}

		public final void onClick(View v) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);//隐藏输入框
			dialog.dismiss();
		}
	}
