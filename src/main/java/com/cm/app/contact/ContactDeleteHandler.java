/*
 * Acts on the outcome of the delete-confirmation dialog that ContactLongClickListener opens with
 * this handler. Message 100 closes the dialog and deletes the adapter's selectedContact from
 * device contacts. It then calls HBRecordUtil.updateRecordByPhone with an empty string for each of
 * the contact's phones, drops the contact from the adapter list and from the favorites, posts 108
 * and refreshes the list. Message 102 only closes the dialog, and other codes are ignored.
 */
package com.cm.app.contact;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.db.util.HBRecordUtil;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;
import com.cm.app.util.AppDialog;

final class ContactDeleteHandler extends Handler {
    final ContactListAdapter adapter;

    ContactDeleteHandler(final ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default:
                break;
            case 100: {
                final AppDialog loadingDialog = this.adapter.loadingDialog;
                if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                    // Dismissing can throw BadTokenException when the dialog's window is no longer
                    // valid. The exception is logged so the deletion below still runs.
                    try {
                        loadingDialog.dismiss();
                    }
                    catch (WindowManager.BadTokenException ex) {
                        ex.printStackTrace();
                    }
                }
                ContactsManager.getInstance(this.adapter.context).deleteRawContact(this.adapter.selectedContact);
                for (int i = 0; i < this.adapter.selectedContact.phones_.size(); ++i) {
                    HBRecordUtil.updateRecordByPhone(this.adapter.context, this.adapter.selectedContact.phones_.get(i), "");
                }
                // The contact is removed from contacts only; allContacts, the snapshot that
                // ContactFilter searches, is not changed here.
                this.adapter.contacts.remove(this.adapter.selectedContact);
                // A contact with no phone has no starred entry to look up.
                final ContactBean bean = (this.adapter.selectedContact.phones_.size() == 0) ? null
                        : ContactsManager.getInstance(this.adapter.context).findStarredByPhone(this.adapter.selectedContact.phones_.get(0));
                // Favorites are matched through the starred entry for the first phone, so only
                // that one entry is removed.
                if (bean != null) {
                    ContactsManager.getInstance(this.adapter.context).getFavorites().remove(bean);
                }
                this.adapter.handler.sendEmptyMessage(108);
                this.adapter.notifyDataSetChanged();
                break;
            }
            case 102: {
                final AppDialog loadingDialog = this.adapter.loadingDialog;
                if ((loadingDialog != null) && (loadingDialog.isShowing())) {
                    try {
                        loadingDialog.dismiss();
                    }
                    catch (WindowManager.BadTokenException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
