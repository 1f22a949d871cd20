/*
 * Handles messages posted to it by CallUtil's call flows, on the Looper it was created on. Code 1
 * is the value CallUtil passes with this handler to the no-network confirm dialog: it closes the
 * wait dialog and opens the wireless settings, so CallUtil.appContext must be an Activity at that
 * point. Code 4090 carries a GetCostByCallNum result and stores its total only when the operation
 * succeeded.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;

import cm.max.webinterface.GetCostByCallNum;

import com.cm.app.main.HBSettingsApp;

/**
 * Handler.
 *
 */
final class CallHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The isShowing check skips a dialog that is already closed, and BadTokenException
                // is caught because the dialog's window may no longer be valid.
                if (CallUtil.waitDialog != null 
                        && CallUtil.waitDialog.isShowing()) {
                    try {
                        CallUtil.waitDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                ((Activity) CallUtil.appContext).startActivityForResult(
                        new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                break;
            case 4090: 
                // msg.obj must be a GetCostByCallNum, the runnable CallUtil starts with this
                // handler; any other object throws ClassCastException here.
                GetCostByCallNum desc = (GetCostByCallNum) msg.obj;
                
                if (desc.isOperationSuccess()) {
                    HBSettingsApp.savePref(CallUtil.appContext, 
                            "system_call_number_text", desc.getTotalNum());
                }
                break;
            default:
                break;
        }
    }
}
