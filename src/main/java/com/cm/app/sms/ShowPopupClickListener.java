/*
 * Opens the common-phrase popup over the main layout. It turns the arrow icon to point down and
 * hides the soft keyboard so the keyboard does not cover the popup. PopupDismissListener sets the
 * arrow back when the popup closes.
 */
package com.cm.app.sms;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cm.app.R;

/**
 * 处理常用语点击事件
 *
 */
final class ShowPopupClickListener implements View.OnClickListener {

    /**
     * 所属的 HBCreateComMessageApp 引用
     */
    final HBCreateComMessageApp activity;

    ShowPopupClickListener(HBCreateComMessageApp createMessageApp) {
        this.activity = createMessageApp;
    }

    public final void onClick(View v) {
    	this.activity.arrowImage.setImageResource(R.drawable.chat_down);
    	// 隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.inputBox.getWindowToken(), 0);
        // With BOTTOM|LEFT gravity, x is the arrow's left edge and y counts up from the bottom.
        // Using the chatBottom height as y places the popup just above that bar.
        this.activity.phrasePopup.showAtLocation(
        		(View) this.activity.findViewById(R.id.main), Gravity.BOTTOM
                        | Gravity.LEFT, this.activity.arrowImage.getLeft(),
                        this.activity.findViewById(R.id.chatBottom)
                        .getHeight());
    }
}
