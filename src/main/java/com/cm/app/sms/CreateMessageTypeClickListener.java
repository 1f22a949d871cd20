/*
 * Switches the new-message screen between save, free and normal modes, depending on which of the
 * three mode buttons was tapped. The activity's own setters do the switching, and any other view
 * id is ignored.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;

/**
 * 处理短信类型选择点击事件
 * @see HBCreateComMessageApp
 *
 */
final class CreateMessageTypeClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    CreateMessageTypeClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
        // 切换到保存模式
        case R.id.save_sms:
            activity.setSaveMode();
            break;
        // 切换到免费模式
        case R.id.free_sms:
            activity.setFreeMode();
            break;
        // 切换到正常模式
        case R.id.normal_sms:
            activity.setNormalMode();
            break;
        default:
            //do nothing
        }
	}

}
