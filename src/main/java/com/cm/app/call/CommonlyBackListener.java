/*
 * Closes the CommonlyItemUsed screen when the left title button is clicked; clicks from any other
 * view id are ignored.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;

/**
 * 常用号码返回键单击事件.
 * 
 */
final class CommonlyBackListener implements View.OnClickListener {

    final CommonlyItemUsed activity;

    CommonlyBackListener(final CommonlyItemUsed comItemUsed) {
        this.activity = comItemUsed;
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
