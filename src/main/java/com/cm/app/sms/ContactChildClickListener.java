/*
 * Toggles a contact's selection when a child row of the expandable contact list is tapped. The
 * group position picks an item whose type selects a contact list, and the child position picks the
 * contact within it.
 */
package com.cm.app.sms;

import android.view.View;
import android.widget.ExpandableListView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ItemInfo;

import java.util.ArrayList;

/**
 * 联系人子项点击事件
 * 
 */
final class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
	final ChooseContactApp activity;

	ContactChildClickListener(ChooseContactApp app) {
		this.activity = app;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition, long id) {
		int type = ((ItemInfo) activity.items.get(groupPosition)).type;
		ArrayList contacts = (ArrayList) activity.contactsByType
				.get(type);
		ContactBean contact = (ContactBean) (contacts.get(childPosition));
		activity.selector.toggleContact(contact);
		// Returning true marks the click as handled.
		return true;
	}
}
