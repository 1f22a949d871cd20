/*
 * Long-press handler for a contact row that acts only when the adapter flag is 0. In that case it
 * stores the pressed contact as selectedContact, which ContactDeleteHandler deletes on code 100,
 * and opens a confirmation dialog bound to deleteHandler with codes 100 and 102.
 */
package com.cm.app.contact;

import android.view.View;
import android.view.View.OnLongClickListener;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.util.DialogFactory;

final class ContactLongClickListener implements OnLongClickListener {
    final ContactListAdapter adapter;
    final ContactBean contact;

    ContactLongClickListener(final ContactListAdapter contactListAdapter, final ContactBean contactBean) {
        this.adapter = contactListAdapter;
        this.contact = contactBean;
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (this.adapter.flag == 0) {
            this.adapter.selectedContact = this.contact;
            this.adapter.loadingDialog = DialogFactory.showConfirmDialog(this.adapter.context, this.adapter.deleteHandler, "删除联系人", "确定删除联系人？", "确定", "取消", 100, 102);
            return true;
        }
        // Returns true for every flag, so the long press is consumed even when no dialog opens.
        return true;
    }
}
