/*
 * On click, makes the captured row's group the adapter's selectedGroup and shows a single-choice
 * dialog of menuItems, titled with the group name. The choice reaches the adapter's handler as
 * message 102.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.tools.ItemInfo;
import com.cm.app.util.DialogFactory;

final class GroupMemberClickListener implements View.OnClickListener {
	final ContactGroupAdapter adapter;
	final int position;

	GroupMemberClickListener(ContactGroupAdapter contactGroupAdapter,
			int position) {
		adapter = contactGroupAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedGroup = ((ItemInfo) this.adapter.activity.selectedContacts
				.get(position));
		DialogFactory.showSingleChoiceDialog(this.adapter.activity,
				this.adapter.handler, this.adapter.selectedGroup.text,
				this.adapter.menuItems, 102);
	}
}
