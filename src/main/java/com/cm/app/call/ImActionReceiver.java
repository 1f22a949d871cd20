package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cm.app.util.HBDefine;

/**
 * IM的广播（CM_IM_ACTION）交给联系人页面：消息号为extra "flag"，obj为广播的intent.
 * 好友列表重新取得后的update_im_name_action没有flag，为10008（好友与联系人重新匹配）.
 */
final class ImActionReceiver extends BroadcastReceiver {

	final MaxContactApp activity;

	ImActionReceiver(MaxContactApp maxContact) {
		activity = maxContact;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = intent.getIntExtra("flag", HBDefine.IM_UPDATE_FRIEND);
		msg.obj = intent;
		activity.messageHandler.sendMessage(msg);
	}
}
