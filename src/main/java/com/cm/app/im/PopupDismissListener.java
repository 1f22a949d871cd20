/*
 * When a popup using this listener is dismissed, the activity's mode arrow button goes back to the
 * chat_up image.
 */
package com.cm.app.im;

import android.widget.PopupWindow;

import com.cm.app.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ChatActivity activity;

	PopupDismissListener(ChatActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss() {
		activity.modeArrowButton.setImageResource(R.drawable.chat_up);
	}
}
