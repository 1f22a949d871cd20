/*
 * Cancels the invite screen: it empties the shared selection and closes MaxInviteFriend.
 */
package com.cm.app.call;

import android.view.View;

class InviteCancelListener implements View.OnClickListener {
	MaxInviteFriend friend;

	InviteCancelListener(MaxInviteFriend ad) {
		friend = ad;
	}

	public void onClick(View v) {
		// selectedFriends is static, so it is cleared before finishing or the choices would carry
		// into the next invite screen.
		MaxInviteFriend.selectedFriends.clear();
		
		friend.finish();
	}
}
