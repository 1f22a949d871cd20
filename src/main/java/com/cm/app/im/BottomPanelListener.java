/*
 * On click, flips the arrow icon and shows modePopup inside the main view at the arrow's left
 * edge, lifted by the bottom bar's height, then hides the soft keyboard from inputBox.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.cm.app.R;

final class BottomPanelListener implements OnClickListener {
    final ChatActivity activity;

    BottomPanelListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.modeArrowButton.setImageResource(R.drawable.chat_down);
        this.activity.modePopup.showAtLocation((View) this.activity.findViewById(R.id.main), 83, this.activity.modeArrowButton.getLeft(),
                this.activity.findViewById(R.id.chatBottom).getHeight());
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.inputBox.getWindowToken(), 0);
    }
}
