/*
 * Reads every stored contact through ContactDao, copies the favorite flag onto the given contacts
 * whose account_ matches a stored favorite, then deletes contactTable and inserts the given list
 * in its place.
 */
package com.cm.app.tools;

import android.content.Context;

import cm.max.contactdb.ContactDao;
import cm.max.contactdb.ContactSchema;
import cm.max.webinterface.bean.ContactBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Marks the given contacts that are favorite contacts in the stored contacts by setting isFavorite_ to true,
 * then replaces the stored contacts with the given ones.
 */
public final class FavoriteContactsMarker implements Runnable {

	private List contacts;
	private Context context;
	
	public FavoriteContactsMarker(Context context, List contacts) {
		this.context = context;
		this.contacts = contacts;
	}
	
	@Override
	public final void run() {
		// A null or empty list returns before the database is opened, so the stored table is kept
		// as it is.
		if (contacts == null || contacts.size() == 0) {
			return;
		}
		
		ContactDao dao = new ContactDao(context);
		boolean flag = false;
		ArrayList<ContactBean> cons = dao.loadAllContacts();
		Iterator<ContactBean> iterator1 = cons.iterator();
		while (iterator1.hasNext()) {
			ContactBean con = (ContactBean) iterator1.next();
			flag = con.isFavorite_;
			if (flag) {
				Iterator<ContactBean> iterator = contacts.iterator();
				while (iterator.hasNext()) {
					ContactBean contact = (ContactBean) iterator.next();
					if (con.account_ == null || contact.account_ == null) {
						continue;
					}
					// Matching uses account_ only, and a contact with a null account_ is skipped.
					// The inner loop stops at its first match, so a repeated account_ in the given
					// list marks only its first copy.
					if (con.account_.equals(contact.account_)) {
						contact.isFavorite_ = true;
						break;
					}
				}
			}
		}

		dao.deleteFromTable(ContactSchema.contactTable);
		dao.insertContacts(contacts);
	}

}
