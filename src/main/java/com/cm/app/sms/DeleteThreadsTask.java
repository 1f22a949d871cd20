package com.cm.app.sms;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * 在后台查询会话列表（删除会话后也用它重新查询），结果交给会话列表的适配器.
 */
final class DeleteThreadsTask extends AsyncQueryHandler {

	final HBComMessageApp activity;

	DeleteThreadsTask(HBComMessageApp activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (token != 1) {
			return;
		}
		// 界面已关闭时不再使用查询结果
		if (activity.isFinishing()) {
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		activity.adapter.changeCursor(cursor);
	}
}
