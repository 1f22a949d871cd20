package com.cm.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

/**
	 * 对话框确认按钮原子类。
	 */
	final class InputConfirmListener implements View.OnClickListener {
		final InputMethodManager imm ;
		final EditText input;
		final Context context;
		final int what;
		final Handler handler ;
		final AppDialog dialog;
		InputConfirmListener(InputMethodManager m, EditText in, Context context, int what, Handler h, AppDialog dialog) {
			imm = m;
			input = in;
			this.context = context;
			this.what = what;
			handler = h;
			this.dialog = dialog;
		}
		
		public final void onClick(View v) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);//隐藏输入框
			if(input.getText().toString().equals("")) {
				Toast.makeText(context, "对不起，您的输入为空。", Toast.LENGTH_LONG).show();
			} else {
				Message msg = new Message();
				msg.what = what;
				msg.obj = input.getText().toString();
				handler.sendMessage(msg);
			}
			dialog.dismiss();
		}
	}
