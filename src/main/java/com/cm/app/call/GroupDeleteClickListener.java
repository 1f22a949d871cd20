/*
 * Holds one row position. On click it makes that row's group the adapter's selectedGroup and shows
 * a confirmation whose buttons send 100 (delete) or 101 (close) to the adapter's handler. The
 * dialog is stored on the adapter.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.tools.ItemInfo;
import com.cm.app.util.DialogFactory;

final class GroupDeleteClickListener implements View.OnClickListener {
	final ContactGroupAdapter adapter;
	final int position;

	GroupDeleteClickListener(ContactGroupAdapter contactGroupAdapter,
			int position) {
		adapter = contactGroupAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.selectedGroup = ((ItemInfo) this.adapter.activity.selectedContacts
				.get(position));
		this.adapter.dialog = DialogFactory.showConfirmDialog(
				this.adapter.activity, this.adapter.handler,
				"删除该组", "确认要删除分组'" + this.adapter.selectedGroup.text
						+ "'", "确认", "取消", 100,
				101);
	}
}
