/*
 * Shows or hides the activity's smiley panel on click.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;

final class EmojiToggleListener implements OnClickListener {
    final ChatActivity activity;

    EmojiToggleListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Toggles the smiley panel.
        if (this.activity.smileyLayout.isShown()) {
            this.activity.smileyLayout.setVisibility(View.GONE);
        } else {
            // isShown also checks ancestors, so a visible panel inside a hidden parent is set
            // VISIBLE again here.
            this.activity.smileyLayout.setVisibility(View.VISIBLE);
        }
    }
}
