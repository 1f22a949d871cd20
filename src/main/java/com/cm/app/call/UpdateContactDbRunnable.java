package com.cm.app.call;

/**
 * Records the contacts just uploaded, so the next upload leaves them out.
 */
final class UpdateContactDbRunnable implements Runnable {
	final ContactFilter filter;

	UpdateContactDbRunnable(ContactFilter filter) {
		this.filter = filter;
	}

	@Override
	public final void run() {
		filter.contactCache.saveUploadContacts(filter.uploadList);
	}
}
