/*
 * Toggles between selecting and clearing every row on the invite list, driven by the adapter's
 * allSelected flag. Clearing unchecks each row and removes each position from selectedFriends,
 * while selecting checks each row and passes it to selectFriend. The list is redrawn once after
 * the loop, and the button's icon switches to match the rows' checked or unchecked icon.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;

final class SelectAllClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;
	SelectAllClickListener(MaxInviteFriend f) {
		friend = f;
	}
	
	public void onClick(View view) {
		if(friend.friendAdapter.allSelected){//全部被选中了，取消全选
			for (int i = 0; i < friend.friendAdapter.checked.length; i++) {
				friend.friendAdapter.checked[i]=false;
				MaxInviteFriend.selectedFriends.remove(i);
			}
			friend.friendAdapter.notifyDataSetChanged();
			friend.friendAdapter.allSelected = false;
			view.setBackgroundResource(R.drawable.sms_selected);
		}else{//未全部被选中，设置为全选
			for (int i = 0; i < friend.friendAdapter.checked.length; i++) {
				friend.friendAdapter.checked[i]=true;
				MaxInviteFriend.selectFriend(friend,i);
			}
			friend.friendAdapter.notifyDataSetChanged();
			friend.friendAdapter.allSelected = true;
			view.setBackgroundResource(R.drawable.sms_del_sel);
		}
	}
}
