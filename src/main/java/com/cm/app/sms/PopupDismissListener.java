/*
 * Sets the up-arrow icon next to the phrase button whenever the common-phrase popup closes. This
 * reverses the down arrow that ShowPopupClickListener sets when it opens the popup.
 */
package com.cm.app.sms;

import android.widget.PopupWindow;

import com.cm.app.R;

/**
 * 常用语pop窗口关闭时恢复箭头图标
 *
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    
    /**
     * 所属的 HBCreateComMessageApp 引用
     */
    final HBCreateComMessageApp activity;
    
    PopupDismissListener(HBCreateComMessageApp createMessageApp) {
        this.activity = createMessageApp;
    }


    @Override
    public void onDismiss() {
        this.activity.arrowImage.setImageResource(R.drawable.chat_up);
    }
}
