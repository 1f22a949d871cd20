/*
 * Long-pressing clears the dial number by passing an empty string to
 * MaxVoipDialPanel.setDialNumber.
 */
package com.cm.app.call;

import android.view.View;

final class ClearNumberLongClickListener implements View.OnLongClickListener {
    final MaxVoipDialPanel panel;

    ClearNumberLongClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onLongClick(View v) {
        MaxVoipDialPanel.setDialNumber(panel, "", false);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
