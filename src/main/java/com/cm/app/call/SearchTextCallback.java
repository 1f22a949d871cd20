/*
 * Handles a picked index letter. It shows the letter in the popup, restarts the hide timer and
 * finds contacts by first letter; unless scroll is set, it jumps to the first hit.
 */
package com.cm.app.call;

import android.view.View;

import java.util.ArrayList;

final class SearchTextCallback implements ResultCallback
{
    final AddressBookApp app;
    
    SearchTextCallback(AddressBookApp app)
    {
        this.app = app;
    }

    @Override
    public final void onSelected(String text, boolean scroll)
    {
        app.matchedWordList.setVisibility(View.VISIBLE);
        app.matchedWordChar.setText(text);
        AddressBookApp.clearMatchedWords(app);
        // Removing the pending hide first means each pick gets a full 2000 ms before the popup
        // hides.
        app.handler.removeCallbacks(app.hideRunnable);
        app.handler.postDelayed(app.hideRunnable, 2000L);
        if(app.contacts != null)
        {
            ArrayList list = app.adapter.findByFirstLetter(text.toLowerCase());
            if(list.size() > 0)
            {
                AddressBookApp.showMatchedWords(app, list);
                if(!scroll)
                    app.listView.setSelection(((TaggedValue)list.get(0)).count);
            }
        }
    }
}
