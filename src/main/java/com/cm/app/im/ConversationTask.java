package com.cm.app.im;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Marks the unread messages of the opened SMS thread read, off the main thread.
 */
final class ConversationTask extends Thread {
	final ChatActivity activity;

	ConversationTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ContentValues values = new ContentValues();
		values.put("read", 1);
		activity.getContentResolver().update(Uri.parse("content://sms"), values,
				"thread_id = ? and read = 0", new String[] { activity.threadId });
	}
}
