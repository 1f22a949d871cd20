package com.cm.app.call;

import android.content.DialogInterface;

/**
 * The negative button of the VIP-call offer; it runs the activity's exit path only.
 */
final class DismissListener implements DialogInterface.OnClickListener {

    final InCallHandler handler;

    DismissListener(InCallHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        handler.activity.finishCall();
    }
}
