/*
 * Offers the user's saved quick phrases. All values in the add_message preferences become
 * activity.quickPhrases, and a single-choice dialog sends the choice to the chat UI handler as
 * 4133, which copies that phrase into the input box. With no phrases saved, only a short toast
 * appears.
 */
package com.cm.app.im;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cm.app.util.DialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

final class QuickPhraseListener implements OnClickListener {
    final ChatActivity activity;

    QuickPhraseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HashMap<String, ?> map = (HashMap) this.activity.getSharedPreferences("add_message",
                0).getAll();
        if (map.size() != 0) {
            Iterator<? extends Entry<String, ?>> iter = map.entrySet().iterator();
            List<String> contents = new ArrayList();
            while (iter.hasNext()) {
                // Values follow the HashMap's unspecified iteration order, so the phrase order may
                // change between clicks; keys are ignored.
                contents.add(((Entry) iter.next()).getValue().toString());
            }
            // The array is kept on the activity because the 4133 case indexes it by the chosen
            // position.
            this.activity.quickPhrases = (String[]) contents
                    .toArray(new String[contents
                    .size()]);
            this.activity.dialogHolder = DialogFactory.showSingleChoiceDialog(this.activity, this.activity.sendHandler, "常用语", this.activity.quickPhrases, 4133);
            return;
        }
        Toast.makeText(this.activity.context, "还未添加常用语", 0).show();
    }
}
