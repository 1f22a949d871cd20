/*
 * Opens the address-book screen as a single-selection contact picker titled for choosing a
 * contact. The full contact list from ContactsManager is passed as the serializable extra "DATA".
 * The pick comes back to the activity under request code 104.
 */
package com.cm.app.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.app.call.AddressBookApp;
import com.cm.app.tools.ContactsManager;

/**
 * 打开联系人列表
 * @see HBCreateComMessageApp
 *
 */
final class OpenContactPickerClickListener implements View.OnClickListener {
    
    final HBCreateComMessageApp activity;
    
    OpenContactPickerClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity,
                AddressBookApp.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISMULT", false);
        bundle.putString("TITLE", "选择联系人");
        bundle.putSerializable("DATA", ContactsManager.getInstance(
                activity).getContacts());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,
                104);
    }

}
