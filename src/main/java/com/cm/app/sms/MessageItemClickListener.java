/*
 * Click listener that MessageAdapter creates for one row position. Tapping the message text stores
 * that position as the adapter's selected one and opens the forward/copy dialog, whose choice goes
 * to the adapter's menuHandler with code 0.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

/**
 * 消息条目点击事件
 *
 */
final class MessageItemClickListener implements View.OnClickListener {

	/**
	 * 条目位置.
	 */
	final int position;
	
	/**
	 * 所属的 MessageAdapter 引用
	 */
	final MessageAdapter adapter;
    
    MessageItemClickListener(MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.message_info:
            // This must be set before the dialog opens, because MenuActionHandler reads
            // selectedPosition when the choice arrives.
            this.adapter.selectedPosition = this.position;
            DialogFactory.showSingleChoiceDialog(this.adapter.context,
                    this.adapter.menuHandler, "转发与复制",
                    this.adapter.menuItems, 0);
            break;
        default:
            //do nothing
        }
    }
}
