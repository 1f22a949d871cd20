/*
 * Dismisses the invite screen the same way as cancel, emptying the shared static selection before
 * closing MaxInviteFriend.
 */
package com.cm.app.call;

import android.view.View;

class InviteDismissListener implements View.OnClickListener {
	MaxInviteFriend friend;

	InviteDismissListener(MaxInviteFriend ad) {
		friend = ad;
	}

	public void onClick(View v) {
		MaxInviteFriend.selectedFriends.clear();
		
		friend.finish();
	}
}
