package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 删除模式：勾选会话（勾选框的tag是会话的thread id），"删除(n)"删除勾选的会话后退出删除模式.
 */
final class ThreadDeleteClickListener implements View.OnClickListener {

	final HBComMessageApp activity;

	ThreadDeleteClickListener(HBComMessageApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.sms_delete) {
			if (activity.selectedItems == null || activity.selectedItems.size() == 0) {
				return;
			}
			for (Iterator iterator = activity.selectedItems.iterator(); iterator.hasNext();) {
				HBComMessageApp.removeThread(String.valueOf(iterator.next()), activity);
			}
			activity.selectedItems = null;
			activity.deleteMode = false;
			activity.normalMode = true;
			activity.deleteBar.setVisibility(View.GONE);
			ConversationInfo.startLoading(new DeleteThreadsTask(activity, activity.getContentResolver()));
			return;
		}
		if (activity.selectedItems == null) {
			activity.selectedItems = new HashSet();
		}
		Object threadId = v.getTag();
		if (!activity.selectedItems.remove(threadId)) {
			activity.selectedItems.add(threadId);
		}
		activity.deleteButton.setText("删除(" + activity.selectedItems.size() + ")");
		activity.adapter.notifyDataSetChanged();
	}
}
