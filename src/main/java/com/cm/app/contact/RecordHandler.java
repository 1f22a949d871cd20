/*
 * Handles the replies to the request sent from ItemClickListener. It first dismisses the adapter's
 * progress dialog, then either opens the friend suggestion screen or shows the reply's description
 * in a confirm dialog.
 */
package com.cm.app.contact;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.services.response.SystemResponser;

import com.cm.app.sys.HBRecommendFriendsApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.io.Serializable;

final class RecordHandler extends Handler {
    final CallRecordAdapter adapter;

    RecordHandler(CallRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle;

        AppDialog dialog = adapter.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            // dismiss can throw BadTokenException if the dialog's window is gone; it is caught so
            // the reply is still handled.
            try {
                dialog.dismiss();
            } catch (WindowManager.BadTokenException e) {

                e.printStackTrace();
            }
        }
        switch (msg.what) {
            // Both cases cast msg.obj to SystemResponser. Code 103 passes its components, its
            // action type and the pending phone on to HBRecommendFriendsApp.
            case 103:
                bundle = new Bundle();
                bundle.putSerializable("LIST", (Serializable) ((SystemResponser) msg.obj).getComponents());
                bundle.putString("type", ((SystemResponser) msg.obj).getActionType());
                bundle.putString("PHONE", adapter.pendingPhone);
                ActivityNavigator.switchActivity(adapter.context,
                        HBRecommendFriendsApp.class, bundle);
                break;
            case 104:


                DialogFactory.showConfirmDialog(adapter.context, null, null,
                        ((SystemResponser) msg.obj).getDescription(), null, null,
                        -1, -2);
                break;
            default:
                break;
        }


        super.handleMessage(msg);
    }

}
