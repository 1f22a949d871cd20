/*
 * Handles taps on the four action items of an expanded row, dispatching on the tapped view's id
 * and acting on the record captured at bind time. Item 1 calls a friend or an account, sends a
 * request whose reply RecordHandler handles, or opens the contact editor. Item 2 starts a call
 * with mode 1, item 3 opens the system dialer and item 4 opens the contact details.
 */
package com.cm.app.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBRecordInfo;
import cm.max.netlaunch.RequestLauncher;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.CallUtil;
import com.cm.app.call.MaxContactDetail;
import com.cm.app.call.MaxContactEditApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

public final class ItemClickListener implements View.OnClickListener {
    private HBRecordInfo record;
    final CallRecordAdapter adapter;

    ItemClickListener(CallRecordAdapter adapter, HBRecordInfo record) {
        this.adapter = adapter;
        this.record = record;
    }


    @Override
    public final void onClick(View view) {

        String phone = "";
        String number = record.phone();
        phone = number;
        switch (view.getId()) {

            case R.id.hide_item_1:
                // Friends are called directly by phone with mode 0.
                if (CallUtil.isImFriend(record.phone(), adapter.context)) {

                    CallUtil.startSmartCall(adapter.context, phone, 0);
                } else {

                    if (record.name() != null && !record.name().equals("")) {


                        // A named non-friend is called through its account when CallUtil maps the
                        // phone to one.
                        String account = CallUtil.getAccountByPhone(phone);

                        if (account != null) {
                            CallUtil.startSmartCall(adapter.context, account, 0);
                        } else {
                            // With no account, the request goes out with the adapter's handler and
                            // the codes 103 and 104 that RecordHandler handles. pendingPhone and
                            // progressDialog are stored so the handler can pass the phone on and
                            // dismiss the dialog.
                            RequestLauncher launcher = new RequestLauncher(
                                    adapter.handler,
                                    adapter.context,
                                    103,
                                    104
                            );
                            launcher.sendCommand("0003", "");
                            adapter.pendingPhone = record.phone();
                            adapter.progressDialog = DialogFactory.showLoadingDialog(adapter.context, false, "正在处理,请稍候...", true, true);
                        }

                    } else {

                        // An unnamed number opens the contact editor with a new ContactBean that
                        // holds only this phone under the CONTACT key.
                        Intent intent = new Intent(adapter.context, MaxContactEditApp.class);
                        Bundle bundle = new Bundle();
                        String phone2 = record.phone();
                        ContactBean contact2 = new ContactBean();
                        contact2.phones_.add(phone2);
                        bundle.putSerializable("CONTACT", contact2);
                        intent.putExtras(bundle);
                        adapter.context.startActivity(intent);
                    }
                }
                break;

            case R.id.hide_item_2:
                if (record.phone().length() == 10) {
                    CallUtil.startSmartCall(adapter.context, record.phone(), 1);
                } else {
                    CallUtil.startSmartCall(adapter.context, record.phone(), 1);
                }
                break;
            case R.id.hide_item_3:
                String str = null;
                // A 10-character value is first mapped from an account to a phone. Other lengths,
                // or a failed mapping, dial the record's phone as is.
                if (phone.length() != 10 || (str = CallUtil.getPhoneByAccount(phone)) == null) {
                    str = phone;
                }

                if (str != null) {
                    CallUtil.callSystemDialer(adapter.context, str);
                }
                break;
            case R.id.hide_item_4:
                String name = record.name();
                String phone2 = record.phone();
                ContactBean bean2 = new ContactBean();
                bean2.phones_.add(phone2);

                // The name is copied only when present, so for an unnamed record the detail screen
                // gets the phone alone.
                if (name != null) {
                    bean2.contactName_ = name;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("CONTACT", bean2);
                ActivityNavigator.switchActivity(adapter.context, MaxContactDetail.class, bundle2);
                break;

            default:
                break;
        }
        return;
    }
}
