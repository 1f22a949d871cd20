package com.cm.app.util;

import android.os.Handler;
import android.view.View;

/**
	 * 通用的按钮点击事件处理器
	 */
	final class ButtonClickListener implements View.OnClickListener {
		final int what;
		final Handler handler;
		final AppDialog dialog;
		ButtonClickListener(Handler h, int w, AppDialog dlg) {
			handler = h;
			what = w;
			dialog = dlg;
		}

		public final void onClick(View v) {
			if(handler != null) {
				if(what != -2) {//非取消按钮
					dialog.setIndex(what);
					handler.sendEmptyMessage(what);//发送消息
				}
			}
			//点击任一按钮后，对话框关闭
			dialog.dismiss();
		}
	}
