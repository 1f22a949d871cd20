/*
 * Handles a tap on a record's call area. It looks the number up as a contact and dials the
 * contact's first phone, or the raw number, choosing the smart-call path when the dial mode is "1"
 * and the system dialer otherwise. A contact that has no phones is called by account in mode 0; a
 * contact with neither phones nor an account gets no call.
 */
package com.cm.app.main;

import android.view.View;

import cm.max.db.conf.HBRecordInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.CallUtil;
import com.cm.app.tools.ContactLookup;

final class CallRecordDialListener implements View.OnClickListener
{
	final CallRecordAdapter adapter;
	final HBRecordInfo info;

	CallRecordDialListener(CallRecordAdapter adapter, HBRecordInfo info)
	{
		this.adapter = adapter;
		this.info = info;
	}
	
		@Override
		public final void onClick(View v)
		{
			final String number = info.phone();
			ContactBean contact = ContactLookup.findContact(number, adapter.screen.context);
			if (contact != null) {
				if (contact.phones_.size() > 0) {
					if (adapter.screen.dialMode.equals("1")) {
						CallUtil.startSmartCall(adapter.screen.context, contact.phones_.get(0), 1);
					} else {
						CallUtil.callSystemDialer(adapter.screen.context, contact.phones_.get(0));
					}

				} else if (contact.account_ != null) {
					CallUtil.startSmartCall(adapter.screen.context, contact.account_, 0);
				}
			}
			else {
				if (adapter.screen.dialMode.equals("1")) {
					CallUtil.startSmartCall(adapter.screen.context, number, 1);
				} else {
					CallUtil.callSystemDialer(adapter.screen.context, number);
				}
			}
		}
}
