package com.cm.app.call;

import android.widget.Filter;

import cm.max.webinterface.bean.ContactBean;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactFilter2 extends Filter {
	
	final ContactSearchAdapter adapter;
	/**
	 * Copied from adapter.app.contacts on the first filter run only and reused after that, so
	 * later changes to the contact list are not seen.
	 */
	private ArrayList allContacts = null;
	ContactFilter2(ContactSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence query) {
		FilterResults finalRetVal = new FilterResults();
		
		// This must happen before publishResults replaces app.contacts with a filtered list, or
		// later filters would start from a subset.
		if (allContacts == null) {
			//here I create a new filtered array using the most current backup of
			//all valid elements to pick from
			allContacts = new ArrayList(adapter.app.contacts);
		}
		
		// An empty or null query returns the full copied list.
		if (query == null || query.length() == 0) {
			//so if they have entered no query, use all of the elements
			finalRetVal.values = allContacts;
			finalRetVal.count = allContacts.size();
		} else {
			// The query is lower-cased; names and the joined pinyin are lower-cased before
			// comparing, phone numbers are compared as they are.
			String lsQuery = query.toString().toLowerCase();
			finalRetVal.values = performActualFilter(allContacts, lsQuery);
			finalRetVal.count = ((ArrayList) finalRetVal.values).size();
		}
		return finalRetVal;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Stores the current search text as searchKeyword, which the row highlighting uses for span
		// lengths.
		if (((ArrayList) results.values) != null) {
			adapter.app.searchKeyword = adapter.app.searchView.getText().toString();
			adapter.app.contacts = (ArrayList) results.values;
			adapter.app.adapter.setContacts(adapter.app.contacts);
			adapter.app.adapter.notifyDataSetChanged();
		}

		if (results.count > 0) {
			this.adapter.notifyDataSetChanged();
		} else {
			// With no results the list is invalidated rather than just refreshed.
			this.adapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * 
	 * @param sourceList - the contacts to filter
	 * @param query - A String value representing the partial text that drives the filter
	 * @return - An ArrayList of the filtered items, if there are none, it returns an empty list
	 */
	private ArrayList performActualFilter(ArrayList sourceList, String query) {
		Iterator iter = sourceList.iterator();
		ArrayList retVal = new ArrayList(sourceList.size());
		
		while (iter.hasNext()) {
			ContactBean lNext = (ContactBean) iter.next();
			// a contact matches by name, by full pinyin or by any of its phone numbers
			if (lNext != null) {
				// Matching is checked in order: name, full pinyin, then phone numbers. A contact
				// is added once, on its first hit.
				if (lNext.contactName_.toLowerCase().contains(query)) {
					retVal.add(lNext);
				} else if (String.join("", lNext.fullPinYin).toLowerCase().contains(query)) {
					retVal.add(lNext);
				} else {
					for (String phone : lNext.phones_) {
						if (phone.contains(query)) {
							retVal.add(lNext);
							break;
						}
					}
				}
			}
		}
		return retVal;
	}
	
}
