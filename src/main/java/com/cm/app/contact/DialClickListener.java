/*
 * Dials the record's number when the row's call area is tapped. The number and the way of calling
 * come from a contact lookup and the dial_mode_text preference.
 */
package com.cm.app.contact;

import android.view.View;

import cm.max.db.conf.HBRecordInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.CallUtil;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.ContactLookup;

final class DialClickListener implements View.OnClickListener {
    final CallRecordAdapter adapter;
    final HBRecordInfo record;

    DialClickListener(CallRecordAdapter adapter, HBRecordInfo record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        String phone = record.phone();
        // The preference defaults to 1 and is compared as a string. Mode "1" uses
        // CallUtil.startSmartCall with mode 1, and any other value opens the system dialer.
        adapter.dialMode = HBSettingsApp.loadPref(
                adapter.context, "dial_mode_text", 1).toString();
        ContactBean contact = ContactLookup.findContact(phone, adapter.context);
        // A contact's first phone takes precedence. A contact with no phones is called through its
        // account with mode 0, and a contact with neither gets no call.
        if (contact != null) {

            if (contact.phones_.size() > 0) {
                if (adapter.dialMode.equals("1")) {
                    CallUtil.startSmartCall(adapter.context,
                            contact.phones_.get(0),
                            1);
                } else {
                    CallUtil.callSystemDialer(adapter.context, contact.phones_.get(0));
                }

            } else if (contact.account_ != null) {
                CallUtil.startSmartCall(adapter.context,
                        contact.account_,
                        0);
            }
        } else {
            if (adapter.dialMode.equals("1"))
                CallUtil.startSmartCall(adapter.context, phone,
                        1);
            else {
                CallUtil.callSystemDialer(adapter.context, phone);
            }
        }
    }
}
