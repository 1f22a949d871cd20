/*
 * Shows or hides the common-phrase panel on each tap. isShown also requires every ancestor to be
 * visible, so a panel under a hidden parent counts as hidden and is set to VISIBLE.
 */
package com.cm.app.sms;

import android.view.View;

/**
 * 切换面板的显示状态
 * @see HBCreateComMessageApp
 *
 */
final class TogglePanelClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    TogglePanelClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
        }
	@Override
	public final void onClick(View v) {
		 if (activity.phrasePanel.isShown()) {
	            activity.phrasePanel.setVisibility(View.GONE);
	        }else{
	        	activity.phrasePanel.setVisibility(View.VISIBLE);
	        }
	}

}
