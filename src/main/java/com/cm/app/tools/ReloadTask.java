/*
 * Runnable that calls ContactsManager.loadCachedContacts on the manager given at construction.
 */
package com.cm.app.tools;

final class ReloadTask implements Runnable {
	final ContactsManager owner;

	ReloadTask(ContactsManager cm) {
		owner = cm;
	}
	
	@Override
	public final void run() {
		ContactsManager.loadCachedContacts(owner);
	}
}
