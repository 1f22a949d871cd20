/*
 * Acts on the dialog results for the contact group list, chosen by msg.what. 103 renames the group
 * to the text in msg.obj, 101 dismisses the confirmation, 100 deletes after confirmation and 102
 * runs the menu entry whose index is in msg.arg1. Every branch reads adapter.selectedGroup, so a
 * click listener must set it first. Deletes and renames update ContactsManager, the activity's
 * selectedContacts and, for deletes, the static MaxContactApp.groupList, then refresh the list.
 * Adding and removing members store the group type in groupPosition and start AddressBookApp for a
 * result.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.io.Serializable;
import java.util.ArrayList;

final class GroupActionHandler extends Handler {
	final ContactGroupAdapter adapter;

	GroupActionHandler(ContactGroupAdapter contactGroupAdapter) {
		this.adapter = contactGroupAdapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppDialog dialogView;
		ArrayList<ContactBean> members;
		switch (msg.what) {
		case 103:
			String rename = (String) msg.obj;
			// A null or empty name leaves the group unchanged and skips the store call.
			if (rename == null || "".equals(rename)) {
				return;
			}
			String ln = rename;
			ContactsManager cm = ContactsManager
					.getInstance(this.adapter.activity);
			String oldName = this.adapter.selectedGroup.text;
			cm.renameGroup(ln, this.adapter.selectedGroup.type);
			// The store is renamed first, then the in-memory item, so the redrawn row shows the
			// new text.
			this.adapter.selectedGroup.text = ln;
			// Writes at the tapped group's own row (adapter.position is only the row bound last).
			this.adapter.activity.selectedContacts.set(this.adapter.activity.selectedContacts.indexOf(this.adapter.selectedGroup),
					this.adapter.selectedGroup);
			this.adapter.notifyDataSetChanged();

			break;
		case 101:
			dialogView = this.adapter.dialog;
			// Dismisses only a dialog that is still showing; a BadTokenException, raised when the
			// dialog's window token is no longer valid, is printed and otherwise ignored.
			if ((dialogView != null) && (dialogView.isShowing())) {
				try {
					dialogView.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;
		case 100:
			dialogView = this.adapter.dialog;
			if ((dialogView != null) && (dialogView.isShowing())) {
				try {
					dialogView.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Deletes the group in the store by its type, then removes the same ItemInfo object
			// from the rows.
			ContactsManager.getInstance(this.adapter.activity).deleteGroup(
					this.adapter.selectedGroup.type);
			this.adapter.activity.selectedContacts
					.remove(this.adapter.selectedGroup);
			// Starts at index 3, so the first three groupList entries are never removed here. Removing
			// while counting up skips the element that shifts into slot i.
			for (int i = 3; i < MaxContactApp.groupList.size(); i++) {
				ItemInfo item = (ItemInfo) MaxContactApp.groupList.get(i);
				if (item.type == this.adapter.selectedGroup.type) {
					MaxContactApp.groupList.remove(i);
				}
			}
			this.adapter.notifyDataSetChanged();
			break;
		case 102:
			// arg1 selects a string, and the string is then matched against each entry, so the
			// branch depends on the entry's position in menuItems.
			String item = this.adapter.menuItems[msg.arg1];
			if (this.adapter.menuItems[0].equals(item)) {
				Intent intent;
				// Add and remove both use request code 0, and only isAdding on the activity tells
				// them apart.
				this.adapter.activity.isAdding = true;
				this.adapter.activity.groupPosition = this.adapter.selectedGroup.type;
				intent = new Intent(this.adapter.activity, AddressBookApp.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("ISMULT", true);
				bundle.putString("TITLE", "向" + this.adapter.selectedGroup.text
						+ "添加成员");
				// A new list, so the removals below do not change the list returned by
				// getContacts().
				ArrayList<ContactBean> data = new ArrayList<ContactBean>();
				data.addAll(ContactsManager.getInstance(
						this.adapter.activity).getContacts());
				members = (ArrayList<ContactBean>) this.adapter.activity.groupMap
						.get(this.adapter.activity.groupPosition);

				// Offer only contacts that are not yet in the group
				for (ContactBean cb : members) {
					// Matches by id_ and stops at the first hit, so each member removes at most
					// one entry; for example, member id 5 turns data ids {3,5,5} into {3,5}.
					for (int i = 0; i < data.size(); i++) {
						ContactBean aItem = data.get(i);
						if (cb.id_ == aItem.id_) {
							data.remove(i);
							break;
						}
					}
				}
				bundle.putSerializable("DATA", data);
				intent.putExtras(bundle);
				this.adapter.activity.startActivityForResult(intent, 0);
			} else if (this.adapter.menuItems[1].equals(item)) {
				this.adapter.activity.isAdding = false;
				this.adapter.activity.groupPosition = this.adapter.selectedGroup.type;
				Intent intent = new Intent(this.adapter.activity, AddressBookApp.class);
				Bundle bundleD = new Bundle();
				bundleD.putBoolean("ISMULT", true);
				bundleD.putString("TITLE", "从" + this.adapter.selectedGroup.text
						+ "移除成员");
				// The picker is given the group's current members, so only those can be chosen for
				// removal.
				bundleD.putSerializable(
						"DATA",
						(Serializable) this.adapter.activity.groupMap
								.get(this.adapter.activity.groupPosition));
				intent.putExtras(bundleD);
				this.adapter.activity.startActivityForResult(intent, 0);

			} else if (this.adapter.menuItems[2].equals(item)) {
				// The typed name comes back to this same handler as message 103, and the input
				// starts with the current name.
				DialogFactory.showInputDialog(this.adapter.activity,
						this.adapter.handler, "编辑分组名称",
						this.adapter.selectedGroup.text, 103);
			} else if (this.adapter.menuItems[3].equals(item)) {
				// This menu delete skips the confirmation, unlike 100.
				ContactsManager.getInstance(this.adapter.activity).deleteGroup(
						this.adapter.selectedGroup.type);
				this.adapter.activity.selectedContacts
						.remove(this.adapter.selectedGroup);
				// Counting down means a removal only shifts entries that were already checked;
				// indexes below 3 are never touched.
				for (int i = MaxContactApp.groupList.size() - 1; i >= 3; i--) {
					ItemInfo info = (ItemInfo) MaxContactApp.groupList.get(i);
					if (info.type == this.adapter.selectedGroup.type) {
						MaxContactApp.groupList.remove(i);
					}
				}
				this.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
