/*
 * Keeps a ContactListAdapter's letter sections current: both a data change and an invalidation
 * make the adapter rebuild its sections from its contacts.
 */
package com.cm.app.contact;

import android.database.DataSetObserver;

 final class ContactDataObserver extends DataSetObserver {
  final ContactListAdapter contactAdapter;
   ContactDataObserver(ContactListAdapter contactlistadapter) { 
	   contactAdapter = contactlistadapter;
   }

     public final void onChanged() {
		super.onChanged();
		contactAdapter.rebuildSections();
		return;
	}

      public final void onInvalidated() {
    	super.onInvalidated();
    	contactAdapter.rebuildSections();
		return;
	}
}
