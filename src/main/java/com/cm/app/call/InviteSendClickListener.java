/*
 * Starts an invite. With nothing selected it only shows a toast. Otherwise it shows a loading
 * dialog and sends command 0003, and the result reaches friend.handler as 104 on success or 105 on
 * failure.
 */
package com.cm.app.call;

import android.view.View;

import cm.max.netlaunch.RequestLauncher;
import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.util.DialogFactory;

final class InviteSendClickListener implements View.OnClickListener {
	final MaxInviteFriend friend;
	InviteSendClickListener(MaxInviteFriend f) {
		friend = f;
	}
	
	public void onClick(View view) {
		//如果没有选中任何用户
		if(MaxInviteFriend.selectedFriends.size()==0){
			new MyToast(MaxApplication.getInstance(),"请选择联系人！");
			return;
		}
		
		// Stored on the screen so the result handler can dismiss it.
		friend.progressDialog = DialogFactory.showLoadingDialog(friend,false,friend.getResources().getString(R.string.progress_dialog_message), true, true);
		new RequestLauncher(friend.handler, friend, 104, 105).sendCommand("0003","");
	}
}
