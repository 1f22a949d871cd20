package com.cm.app.push;

import android.content.Intent;
import android.view.View;

import com.cm.app.im.ChatActivity;

/**
 * Opens the chat with the friend a friend-hint push message is about, then closes the message.
 */
final class PushSmsClickListener implements View.OnClickListener {
	final MaxPushDialog dialog;

	PushSmsClickListener(MaxPushDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(dialog, ChatActivity.class);
		intent.putExtra("ChatId", dialog.from);
		// 好友提醒来自IM好友，消息用免费模式
		intent.putExtra("MODE", 0);
		dialog.startActivity(intent);
		dialog.finish();
	}
}
