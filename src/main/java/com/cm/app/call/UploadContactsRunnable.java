package com.cm.app.call;

import cm.max.webinterface.UploadContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the contacts not uploaded before; when nothing was uploaded yet, all of them replace
 * the server's list (mode 1), otherwise the new ones are added to it (mode 2).
 */
final class UploadContactsRunnable implements Runnable {
	final ContactFilter filter;

	UploadContactsRunnable(ContactFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void run() {
		List contacts = new ArrayList(filter.contactTools.getContacts());
		List list = filter.excludeKnownContacts(contacts);
		int mode = 2;
		if (list == null) {
			list = contacts;
			mode = 1;
		}
		filter.uploadList = list;
		new UploadContacts(filter.context, filter.resultHandler, list, mode).run();
	}
}
