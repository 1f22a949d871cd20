/*
 * Toggles a row on the invite list. A checked row is removed from the shared selectedFriends map,
 * unchecked and redrawn, while an unchecked one is passed to selectFriend.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击联系人的 ListView 的
 * item 对应的 listener.
 */
final class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final MaxInviteFriend friend;
	InviteItemClickListener(MaxInviteFriend f) {
		friend = f;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(this.friend.friendAdapter.checked[position]){
			// Entries are keyed by list position; the remove runs only when an entry exists for
			// it.
			if(MaxInviteFriend.selectedFriends.get(position)!=null){
				MaxInviteFriend.selectedFriends.remove(position);
			}
			this.friend.friendAdapter.checked[position] = false;
			this.friend.friendAdapter.notifyDataSetChanged();
			
		}else{
			MaxInviteFriend.selectFriend(friend,position);
		}
	}
	
	
	
	
}
