/*
 * Side-button handler for a call-panel row. If item.name matches no saved contact it opens
 * MaxContactEditApp prefilled from the row; otherwise it opens MaxContactDetail for that number.
 */
package com.cm.app.call;

import android.os.Bundle;
import android.view.View;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.ContactLookup;

final class ContactClickListener2 implements View.OnClickListener {
    final CallPanelAdapter adapter;
    final ContactMatch item;
    
    ContactClickListener2(CallPanelAdapter adapter, ContactMatch item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public final void onClick(View v) {
		if (ContactLookup.findByPhone(item.name, adapter.panel.context) == null) {
			// The new bean takes item.name as its phone and item.phone as its name, and it is
			// passed under "CONTACT".
			ContactBean contact = new ContactBean();
			contact.phones_.add(item.name);
			contact.contactName_ = item.phone;
			Bundle data = new Bundle();
			data.putSerializable("CONTACT", contact);
			ActivityNavigator.switchActivity(adapter.panel.context, MaxContactEditApp.class, data);
		} else {
			Bundle data = new Bundle();
			data.putString("NUMBER", item.name);
			ActivityNavigator.switchActivity(adapter.panel.context, MaxContactDetail.class, data);
		}
    }
}
