/*
 * Closes the subscription screen without sending any presence, leaving the request unanswered.
 */
package com.cm.app.call;

import android.view.View;

/**
 * 按钮响应类：关闭窗口
 */
class SubscriptionCloseListener implements View.OnClickListener {
	
	MaxImSubscription activity;
	
	SubscriptionCloseListener(MaxImSubscription s){
		activity=s;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
