/*
 * Handles the choice from the forward/copy dialog that MessageItemClickListener opens. Message 0
 * carries the chosen index in arg1, which is mapped to a label in the adapter's menuItems.
 * "Forward" opens the new-message activity with the selected text under key "content"; "copy" puts
 * that text on the clipboard. Both read the adapter's selectedPosition, which the click listener
 * sets before the dialog opens.
 */
package com.cm.app.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import com.cm.app.tools.ActivityNavigator;

/**
 * 菜单操作处理.
 * 
 * @see MessageAdapter
 */
final class MenuActionHandler extends Handler {

	/**
	 * 所属的 MessageAdapter 引用
	 */
	final MessageAdapter adapter;

	/**
	 * MenuActionHandler.
	 * 
	 * @param messageAdapter adapter
	 */
	MenuActionHandler(MessageAdapter messageAdapter) {
		this.adapter = messageAdapter;
	}

	/**
	 * 处理弹出框中的转发与复制操作
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String operation = adapter.menuItems[msg.arg1];
			if (adapter.menuItems[0].equals(operation)) {
				Bundle bundle = new Bundle();
				// The selected element is cast to String, so messages must hold strings.
				bundle.putString("content", (String) adapter.messages
						.get(adapter.selectedPosition));
				ActivityNavigator.switchActivity(adapter.context, HBCreateComMessageApp.class,
						bundle);
			} else if (adapter.menuItems[1].equals(operation)) {
				ClipboardManager clipboardManager = (ClipboardManager) adapter.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText((CharSequence) adapter.messages
						.get(adapter.selectedPosition));
			}
			break;
		default:
		}
	}

}
