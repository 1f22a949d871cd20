/*
 * Shows the static keypad view and switches dialButton to panel.dialClickListener with the call
 * icon. That listener stays until something else replaces it.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.R;

/** 显示拨号键盘 */

final class ShowDialButtonClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    ShowDialButtonClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        MaxVoipDialPanel.dialPadView.setVisibility(View.VISIBLE);
        panel.dialButton.setOnClickListener(panel.dialClickListener);
        panel.dialButton.setImageResource(R.drawable.handbb_call_icon);
    }
}
