/*
 * Confirm button of the no-answer dialog: it ends the current call, then starts a smart call to
 * the same number through the main screen, passing 1.
 */
package com.cm.app.call;

import android.content.DialogInterface;

import cm.max.project.im.MaxApplication;

final class VipCallListener implements DialogInterface.OnClickListener {

    final InCallHandler handler;

    VipCallListener(InCallHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        handler.activity.finishCall();
        CallUtil.isMobileNumber(handler.activity.phone);
        CallUtil.startSmartCall(MaxApplication.getInstance().getMainScreen(), handler.activity.phone, 1);
    }
}
