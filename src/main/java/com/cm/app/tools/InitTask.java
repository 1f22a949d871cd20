/*
 * Holding the lock on service.contacts, loads groups, local contacts and group members in that
 * order, then loads phone addresses only while the decoded runTimes value is below 2.
 */
package com.cm.app.tools;

import cm.max.db.util.HBSystemUtil;

final class InitTask implements Runnable {
	final ContactsManager service;

	InitTask(ContactsManager manager) {
		service = manager;
	}
	
	@Override
	public final void run() {
		synchronized (service.contacts) {
			ContactsManager.loadGroups(service);
			ContactsManager.loadLocalContacts(service);  
			ContactsManager.loadGroupMembers(service);
			String times = HBSystemUtil.runTimes(ContactsManager.context);
			Integer cTimes;
			// An empty string counts as 0.
			if (!times.equals("")) {
				cTimes = Integer.decode(times);
			} else {
				cTimes = 0;
			}

			if (cTimes < 2) {
				ContactsManager.loadPhoneAddresses(service, service.contacts);
			}
		}
	}
}
