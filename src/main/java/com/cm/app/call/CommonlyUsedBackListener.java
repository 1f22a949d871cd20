/*
 * Finishes the CommonlyUsed screen when the left title button is clicked; every other view id is
 * ignored.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;

/**
 * 常用联系人 返回键单击事件.
 * 
 */
final class CommonlyUsedBackListener implements View.OnClickListener {

    final CommonlyUsed activity;

    CommonlyUsedBackListener(final CommonlyUsed comUsed) {
        this.activity = comUsed;
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.btn_left:
            activity.finish();
            break;
        default:
            break;
        }
    }
}
