/*
 * Shows one list row per group held in activity.selectedContacts, with the group name and a member
 * count taken from activity.groupMap by the group's type. Each bound row gets two click listeners:
 * the row opens the action menu and the delete area opens a confirmation. Both listeners store the
 * tapped group in selectedGroup before showing a dialog. Dialog results then come back as messages
 * to the shared handler, which reads selectedGroup, dialog and menuItems from this adapter.
 */
package com.cm.app.call;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.ItemInfo;
import com.cm.app.util.AppDialog;

import java.util.ArrayList;

final class ContactGroupAdapter extends BaseAdapter {
	int position;
	/**
	 * Set by the click listeners just before a dialog opens; every handler branch acts on this
	 * group.
	 */
	ItemInfo selectedGroup;
	/**
	 * Confirmation dialog from the delete listener, kept so the handler can dismiss it on 100 or
	 * 101.
	 */
	AppDialog dialog;
	final ContactGroupManagerApp activity;
	/**
	 * The handler picks its branch by index here: 0 adds members, 1 removes members, 2 renames the
	 * group and 3 deletes it.
	 */
	String[] menuItems = { "添加成员", "移除成员", "修改该组名称", "删除该组" };
	Handler handler = new GroupActionHandler(this);

	ContactGroupAdapter(
			ContactGroupManagerApp contactGroupManagerApp) {
		super();
		this.activity = contactGroupManagerApp;
	}

	/**
	 * One row per entry in selectedContacts.
	 */
	@Override
	public final int getCount() {
		return this.activity.selectedContacts.size();
	}

	/**
	 * Returns an empty string for every position, so callers cannot get the group object through
	 * this method.
	 */
	@Override
	public final Object getItem(int position) {
		return "";
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	
	/**
	 * Reassigned on every getView call, so only its value during the current call is meaningful.
	 */
	private ViewHolder2 holder;
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A recycled row already carries its holder as a tag, which saves looking the views up
		// again.
		if (view == null) {
			holder = new ViewHolder2(this);
			
			view = LayoutInflater.from(this.activity).inflate(
					R.layout.contact_group_manager_item_layout, null);
			holder.nameView = (TextView) view.findViewById(R.id.group_name);
			holder.countView = (TextView) view.findViewById(R.id.count_contact);
			holder.deleteButton = (LinearLayout) view
					.findViewById(R.id.del_group);
			holder.rowLayout = (LinearLayout) view.findViewById(R.id.layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		// Records the last bound row.
		this.position = position;
		String name = ((ItemInfo) this.activity.selectedContacts.get(position)).text;
		holder.nameView.setText("" + name);

		// groupMap maps a group type to its member list; for example, a list of 3 members shows
		// the count 3.
		ArrayList contacts = (ArrayList) this.activity.groupMap
				.get(((ItemInfo) this.activity.selectedContacts
						.get(position)).type);
		holder.countView.setText(contacts.size() + "位联系人");
		// New listeners are made on every bind and capture the current position, so a recycled
		// view acts on its new row.
		holder.rowLayout
				.setOnClickListener(new GroupMemberClickListener(this, position));
		holder.deleteButton
				.setOnClickListener(new GroupDeleteClickListener(this, position));

		return view;
	}
}
