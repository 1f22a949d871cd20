/*
 * Reacts to result messages for the contact list. Every message first closes the adapter's
 * loadingDialog, logging any BadTokenException. Message 103 bundles a SystemResponser's components
 * and action type, adapter.pendingNumber and any non-empty lastQuery, then opens
 * HBRecommendFriendsApp. Message 104 shows the response's description in a dialog with no handler,
 * and 105 opens the system wireless settings. Other codes do nothing beyond the dismissal.
 */
package com.cm.app.contact;

import android.app.Activity;
import android.content.Intent;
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

final class ContactUiHandler extends Handler {
    final ContactListAdapter adapter;

    ContactUiHandler(final ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public final void handleMessage(final Message message) {
        final AppDialog loadingDialog = this.adapter.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }

        switch (message.what) {
            default:
                break;
            // For 103 and 104, message.obj must be a SystemResponser, and for 103 getComponents
            // must return a Serializable object or the cast throws.
            case 103:
                final Bundle bundle = new Bundle();
                bundle.putSerializable("LIST", (Serializable) ((SystemResponser) message.obj).getComponents());
                bundle.putString("type", ((SystemResponser) message.obj).getActionType());
                bundle.putString("PHONE", adapter.pendingNumber);
                // ACCOUNT is added only for a non-null, non-empty lastQuery, which
                // ContactMenuClickListener sets when the phone has no local match.
                if (adapter.lastQuery != null && !"".equals(adapter.lastQuery)) {
                    bundle.putString("ACCOUNT", adapter.lastQuery);
                }
                ActivityNavigator.switchActivity(adapter.context, HBRecommendFriendsApp.class, bundle);
                return;
            case 104:
                DialogFactory.showConfirmDialog(this.adapter.context, null, null, ((SystemResponser) message.obj).getDescription(), null, null, -1, -2);
                return;
            // Wireless settings are opened with startActivityForResult and request code 0, so
            // adapter.context must be an Activity.
            case 105:
                AppDialog dialog = this.adapter.loadingDialog;
                if ((dialog != null) && (dialog.isShowing())) {
                    try {
                        dialog.dismiss();
                    } catch (WindowManager.BadTokenException ex) {
                        ex.printStackTrace();
                    }
                }
                ((Activity) this.adapter.context).startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
                return;
        }
    }
}
