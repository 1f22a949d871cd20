/*
 * Starts the address-book picker in single-choice mode and passes the full contact list from
 * ContactsManager under DATA. The choice comes back to the activity under request code 10.
 */
package com.cm.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.call.AddressBookApp;
import com.cm.app.tools.ContactsManager;

final class ContactPickListener implements OnClickListener {
    final ChatActivity activity;

    ContactPickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AddressBookApp.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISMULT", false);
        bundle.putString("TITLE", "选择联系人");
        bundle.putSerializable("DATA", ContactsManager.getInstance(this.activity).getContacts());
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 10);
    }
}
