package com.cm.app.util;

import android.os.Handler;
import android.view.View;

/**
	 * 通用的按钮点击事件处理器
	 */
	final class ButtonDismissListener implements View.OnClickListener {
		final AppDialog dialog;
		final int what;
		final Handler handler;
		ButtonDismissListener(AppDialog dlg, int w, Handler h) {
			dialog = dlg;
			what = w;
			handler = h;
		}

		public final void onClick(View v) {
			//点击任一按钮后，对话框关闭
			dialog.dismiss();
			//非取消按钮，则发送消息。
			if(what != -2) {
				if(handler != null) {
					handler.sendEmptyMessage(what);
				}
			}
		}
	}
