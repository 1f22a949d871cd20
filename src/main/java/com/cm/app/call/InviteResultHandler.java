/*
 * Receives the result of the invite request. On 104 it takes the second component's label and the
 * selected names and hands them to SmsHelper.sendSms. On 105 it shows the server's description in
 * a confirm dialog. Whatever the message, it then closes the progress dialog if that dialog is
 * showing.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.SystemResponser;
import cm.max.services.response.bean.Component;
import cm.max.sms.util.SmsHelper;

import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

final class InviteResultHandler extends Handler {
	final MaxInviteFriend friend;
	
	InviteResultHandler(MaxInviteFriend f) {
		friend = f;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 104://请求成功
			// Index 1 means the response must carry at least two components.
			String smsUrl = ((Component) ((SystemResponser) msg.obj).getComponents().get(1)).getLabel();
			String formatedNames = MaxInviteFriend.getSelectedNames();
			String names = MaxInviteFriend.getSelectedNames();
			SmsHelper.sendSms(smsUrl, names, this.friend);
			break;
		case 105://请求失败
			DialogFactory.showConfirmDialog(friend, null, null, ((SystemResponser)msg.obj).getDescription(), null, null, -1, -2);
			break;
		}
		AppDialog dialog = friend.progressDialog;
		if ((dialog != null) && (dialog.isShowing())) {
			// A BadTokenException from a window that is already gone is caught and printed, so the
			// handler does not crash.
			try {
				dialog.dismiss();
				return;
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}
}
