/*
 * Closes the message-details activity when the left title-bar button is tapped. Taps on any other
 * view id are ignored, so the listener does nothing for them.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;

/**
 * 返回
 *
 */
final class MessageInfoBackListener implements View.OnClickListener {

    final HBMessageInfo messageInfo;
    
    /**
	 * MessageInfoBackListener
	 * @param messageInfo 信息框
	 */
    MessageInfoBackListener(HBMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_left: 
            messageInfo.finish();
            break;
        default:
            //do nothing
        }
	}
}
