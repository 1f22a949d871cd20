/*
 * Runnable that calls ContactsManager.loadFavorites on the manager given at construction.
 */
package com.cm.app.tools;

final class RefreshTask implements Runnable {
	final ContactsManager owner;

	RefreshTask(ContactsManager cm) {
		owner = cm;
	}
	
	@Override
	public final void run() {
		ContactsManager.loadFavorites(owner);
	}
}
