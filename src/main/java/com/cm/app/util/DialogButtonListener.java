/*
 * Click handler for a dialog button: it records its code on the dialog, posts that code as an
 * empty message to a handler, then dismisses the dialog.
 */
package com.cm.app.util;

import android.os.Handler;
import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    final Handler handler;
    final int code;
    final AppDialog dialog;

    DialogButtonListener(Handler handler, int code, AppDialog dialog) {
        this.handler = handler;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null handler or the code -2 skips both the index update and the message; the dialog is
        // dismissed either way.
        if (handler != null && code != -2) {
            dialog.setIndex(this.code);
            handler.sendEmptyMessage(code);
        }
        dialog.dismiss();
    }
}
