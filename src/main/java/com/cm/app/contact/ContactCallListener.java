/*
 * Click handler bound to one list position: on click it reads the contact at that index from the
 * adapter's current contacts list and starts a free call to its account through CallUtil.
 */
package com.cm.app.contact;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.CallUtil;

final class ContactCallListener implements OnClickListener {
    final ContactListAdapter adapter;
    final int position;

    ContactCallListener(final ContactListAdapter contactListAdapter, final int i) {
        this.adapter = contactListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(final View view) {
        final ContactBean contactBean = (ContactBean)this.adapter.contacts.get(this.position);
        CallUtil.startFreeCall(this.adapter.context, contactBean.account_);
    }
}
