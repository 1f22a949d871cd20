/*
 * Shows the dial popup at the top of the message list, pushed down by the top bar's height plus 24
 * times the screen density.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;

final class MessageDetailPopupListener implements OnClickListener {
    final ChatActivity activity;

    MessageDetailPopupListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Density is cast to int before multiplying, so a density of 1.5 becomes 1 and the extra
        // offset is 24 pixels, not 36.
        this.activity.dialPopup.showAtLocation((View) this.activity.findViewById(R.id.msg_detail_listview), 53, 0,
                this.activity.findViewById(R.id.chatTop).getHeight() + (((int) MaxApplication.getInstance().getDensity()) * 24));
    }
}
