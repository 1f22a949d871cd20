/*
 * Shows or hides the activity's menu row on each click.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;

final class TogglePanelListener implements OnClickListener {
    final ChatActivity activity;

    TogglePanelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only a GONE row is shown; an INVISIBLE row counts as shown and is switched to GONE.
        if (this.activity.menuRow.getVisibility() == 8) {
            this.activity.menuRow.setVisibility(View.VISIBLE);
        } else {
            this.activity.menuRow.setVisibility(View.GONE);
        }
    }
}
