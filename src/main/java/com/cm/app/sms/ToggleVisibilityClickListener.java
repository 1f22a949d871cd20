/*
 * Switches the extra panel between visible and gone on each tap. Only GONE counts as hidden, so an
 * INVISIBLE panel is set to GONE rather than shown.
 */
package com.cm.app.sms;

import android.view.View;

/**
 * 切换扩展面板的显示状态
 * @see HBCreateComMessageApp
 *
 */
final class ToggleVisibilityClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    ToggleVisibilityClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		 if (activity.extraPanel.getVisibility() == View.GONE) {
	            activity.extraPanel.setVisibility(View.VISIBLE);
	        }else{
	        	activity.extraPanel.setVisibility(View.GONE);
	        }
	}

}
