/*
 * Positive button of the low-balance dialog: it opens HBFillListApp with CHARGE_SELF set to true,
 * using the in-call activity's context; it neither dismisses the dialog nor ends the call.
 */
package com.cm.app.call;

import android.content.DialogInterface;
import android.os.Bundle;

import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;

final class ChargeDialogListener implements DialogInterface.OnClickListener {

    final InCallHandler handler;

    ChargeDialogListener(InCallHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHARGE_SELF", true);
        ActivityNavigator.switchActivity(this.handler.activity.context, HBFillListApp.class, bundle);
    }
}
