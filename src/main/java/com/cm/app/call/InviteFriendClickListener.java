package com.cm.app.call;

import android.view.View;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;

/**
 * 邀请好友页面的按钮：返回关闭页面，邀请打开联系人选择.
 */
final class InviteFriendClickListener implements View.OnClickListener {
	final InviteFriendApp app;

	InviteFriendClickListener(InviteFriendApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			app.finish();
			break;
		case R.id.btn_invite:
			ActivityNavigator.switchActivity(app, MaxInviteFriend.class, null);
			break;
		}
	}
}
