/*
 * Completes a selection once a relation is chosen from the dialog. The contact at position gets an
 * InviteItem recording its name and the picked relation, which is stored in selectedFriends under
 * that position, and the row is then marked checked and redrawn.
 */
package com.cm.app.call;

import android.content.DialogInterface;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;

final class InviteRelationDialogListener implements DialogInterface.OnClickListener {
	final MaxInviteFriend friend;
	final int position; //联系人列表的位置
	final String[] values;
	InviteRelationDialogListener(MaxInviteFriend f, int p, String[] v) {
		friend = f;
		position = p;
		values = v;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		InviteItem item = new InviteItem(friend);
		// The name is read from ContactsManager's list by the same position, so that list must be
		// in the adapter's order.
		item.name = ((ContactBean) ContactsManager.getInstance(friend).getContacts().get(position)).contactName_;
		// which is the chosen entry's index into values.
		item.relation = values[which];
		MaxInviteFriend.selectedFriends.put(position, item);
		this.friend.friendAdapter.checked[position]=true;
		this.friend.friendAdapter.notifyDataSetChanged();
		
	}
}
