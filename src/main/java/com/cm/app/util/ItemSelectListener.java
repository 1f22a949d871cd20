package com.cm.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
	 * 单选列表选择事件监听器。
	 */
	final class ItemSelectListener implements AdapterView.OnItemClickListener {
		final int what;
		final Handler handler;
		final AppDialog dialog;
		
		ItemSelectListener(int what, Handler h, AppDialog dlg) {
			this.what = what;
			handler = h;
			dialog = dlg;
		}

		public final void onItemClick(AdapterView parent, View v, int p, long id) {
			Message msg = new Message();
			msg.what = this.what;
			msg.arg1 = p;
			handler.sendMessage(msg);
			dialog.dismiss();
		}
	}
