package com.cm.app.im;

import android.text.TextUtils;
import android.view.View;

import com.cm.app.R;
import com.cm.app.call.CallUtil;

final class MenuClickListener implements View.OnClickListener {
	final ChatActivity activity;
	MenuClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.free_sms:
			activity.setFreeMode();
			break;
		case R.id.save_sms:
			activity.setSaveMode();
			break;
		case R.id.normal_sms:
			activity.setNormalMode();
			break;
		// Free dial prefers the contact's IM account and falls back to the raw address. The
		// trailing 0 and 1 select the call type passed to CallUtil.
		case R.id.free_dial: {
			if (activity.contact != null
					&& !TextUtils.isEmpty(activity.contact.account_)) {
				// 获取接收方的帐号
				final String account = activity.contact.account_; 
				CallUtil.startSmartCall(activity, account, 0);
			}else
				CallUtil.startSmartCall(activity, activity.chatAddress, 0);
				break;
		}
		case R.id.save_dial: {
			CallUtil.startSmartCall(activity, activity.chatAddress, 1);
			break;
		}
		case R.id.normal_dial:
			CallUtil.callSystemDialer(activity.context, activity.chatAddress);
			break;
		}
	}
	
	
}
