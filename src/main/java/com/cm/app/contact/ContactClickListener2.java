/*
 * Forwards a click on one contact row's check icon to the adapter's toggleContact, which adds or
 * removes that contact and then refreshes group flags, button labels and the list.
 */
package com.cm.app.contact;

import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.bean.ContactBean;

final class ContactClickListener2 implements OnClickListener {
	final ContactGroupAdapter2 adapter;
	final ContactBean contact;
	final int groupIndex;
	
    ContactClickListener2(ContactGroupAdapter2 adapter,
                              ContactBean contact,int groupIndex)
    {
        this.adapter = adapter;
        this.contact = contact;
        this.groupIndex = groupIndex;
    }

	public final void onClick(View view) {
    	adapter.toggleContact(contact);
	}
}
