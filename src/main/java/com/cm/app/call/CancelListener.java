/*
 * Negative button of the low-balance dialog built in InCallHandler: it cancels the dialog and then
 * ends the call through the activity.
 */
package com.cm.app.call;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {

    final InCallHandler handler;

    CancelListener(InCallHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        handler.activity.finishCall();
    }
}
