/*
 * Inserts the tapped smiley into the input box and closes the smiley panel. The grid cell's tag
 * must hold the smiley name, which is turned into spans and inserted at the selection start, so
 * text after the cursor stays in place.
 */
package com.cm.app.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class EmojiItemClickListener implements OnItemClickListener {
    final ChatActivity activity;

    EmojiItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String smileyName = view.getTag().toString();
        this.activity.inputBox.getText().insert(this.activity.inputBox.getSelectionStart(),  
                SmileyManager.getInstance(this.activity).addSmileySpans(smileyName));
        this.activity.smileyLayout.setVisibility(View.GONE);
    }
}
