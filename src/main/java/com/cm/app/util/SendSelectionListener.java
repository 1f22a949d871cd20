/*
 * Posts the currently selected list position to a handler when the confirm button is clicked, then
 * closes the dialog.
 */
package com.cm.app.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

final class SendSelectionListener implements View.OnClickListener {
    final ListView listView;
    final int what;
    final Handler handler;
    final AppDialog dialog;

    SendSelectionListener(ListView listView, int what, Handler handler, AppDialog dialog) {
        this.listView = listView;
        this.what = what;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SelectableListAdapter adapter = (SelectableListAdapter) listView.getAdapter();
        // what is the button id and arg1 the selected position, so picking the third row with id 4
        // sends what=4, arg1=2.
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = adapter.getSelectedPosition();
        // The handler is used without a null check, so a handler must be supplied.
        handler.sendMessage(msg);
        dialog.dismiss();
    }
}
