/*
 * Opens the contact detail screen with a ContactBean built from the activity's chat address and
 * contact name, passed under CONTACT. It reads the activity rather than the clicked row, so every
 * avatar opens the same contact.
 */
package com.cm.app.im;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.MaxContactDetail;
import com.cm.app.tools.ActivityNavigator;

final class ContactDetailClickListener implements OnClickListener {
    final ChatMessageAdapter chatMessageAdapter;

    ContactDetailClickListener(ChatMessageAdapter chatMessageAdapter) {
        this.chatMessageAdapter = chatMessageAdapter;
    }

    @Override
    public final void onClick(View v) {
        ContactBean contact = new ContactBean();
        contact.phones_.add(this.chatMessageAdapter.activity.chatAddress);
        contact.contactName_ = this.chatMessageAdapter.activity.contactName;
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT", contact);
        ActivityNavigator.switchActivity(this.chatMessageAdapter.activity.context, MaxContactDetail.class, bundle);
    }
}
