package cm.max.project.im.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import cm.max.project.im.service.a.IIMRosterListener;
import cm.max.project.im.service.a.RosterStub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The roster of the logged-in user over Smack's roster. Its changes and the contacts' presences go
 * to the registered IIMRosterListeners.
 */
public class RosterAdapter extends RosterStub implements RosterListener {

	private final org.jivesoftware.smack.Roster roster;
	private final RemoteCallbackList<IIMRosterListener> rosterListeners = new RemoteCallbackList<IIMRosterListener>();

	RosterAdapter(org.jivesoftware.smack.Roster roster) {
		this.roster = roster;
		roster.addRosterListener(this);
	}

	/**
	 * Adds the contact and asks for its presence.
	 */
	public void addContact(Contact contact) {
		try {
			roster.createEntry(contact.getNumber(), null, null);
		} catch (XMPPException e) {
			Log.w("RosterAdapter", "Error while adding " + contact.getJid(), e);
		}
	}

	public void addContactToGroup(String user, String group) {
		RosterEntry entry = roster.getEntry(user);
		if (entry == null) {
			return;
		}
		RosterGroup rosterGroup = roster.getGroup(group);
		try {
			(rosterGroup != null ? rosterGroup : roster.createGroup(group)).addEntry(entry);
		} catch (XMPPException e) {
			Log.w("RosterAdapter", "Error while adding " + user + " to " + group, e);
		}
	}

	public void addRosterListener(IIMRosterListener listener) {
		if (listener != null) {
			rosterListeners.register(listener);
		}
	}

	public void removeRosterListener(IIMRosterListener listener) {
		if (listener != null) {
			rosterListeners.unregister(listener);
		}
	}

	public Contact findContact(String user) {
		RosterEntry entry = roster.getEntry(StringUtils.parseBareAddress(user));
		return entry != null ? new Contact(entry.getUser()) : null;
	}

	/**
	 * The contact if it is in the roster, and in group when one is given.
	 */
	public Contact getContact(String user, String group, String[] address) {
		RosterEntry entry = roster.getEntry(StringUtils.parseBareAddress(user));
		RosterGroup rosterGroup = group != null ? roster.getGroup(group) : null;
		if (entry == null || (group != null && (rosterGroup == null || !rosterGroup.contains(entry)))) {
			return null;
		}
		return new Contact(entry.getUser());
	}

	public List getAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		for (RosterEntry entry : roster.getEntries()) {
			contacts.add(new Contact(entry.getUser()));
		}
		return contacts;
	}

	public PresenceAdapter getPresence(String user) {
		return new PresenceAdapter(roster.getPresence(user));
	}

	public List getGroupNames() {
		List<String> names = new ArrayList<String>();
		for (RosterGroup group : roster.getGroups()) {
			names.add(group.getName());
		}
		return names;
	}

	public void removeContact(String user) {
		RosterEntry entry = roster.getEntry(StringUtils.parseBareAddress(user));
		try {
			if (entry != null) {
				roster.removeEntry(entry);
			}
		} catch (XMPPException e) {
			Log.w("RosterAdapter", "Error while removing " + user, e);
		}
	}

	public void renameGroup(String group, String newName) {
		RosterGroup rosterGroup = roster.getGroup(group);
		if (rosterGroup != null) {
			rosterGroup.setName(newName);
		}
	}

	/**
	 * Moves the contacts of group into the group newName.
	 */
	public void updateContactGroup(String group, String newName) {
		RosterGroup from = roster.getGroup(group);
		if (from == null) {
			return;
		}
		for (RosterEntry entry : from.getEntries()) {
			addContactToGroup(entry.getUser(), newName);
			try {
				from.removeEntry(entry);
			} catch (XMPPException e) {
				Log.w("RosterAdapter", "Error while moving " + entry.getUser(), e);
			}
		}
	}

	public void entriesAdded(Collection<String> addresses) {
		tell(1, new ArrayList<String>(addresses), null);
	}

	public void entriesUpdated(Collection<String> addresses) {
		tell(2, new ArrayList<String>(addresses), null);
	}

	public void entriesDeleted(Collection<String> addresses) {
		tell(3, new ArrayList<String>(addresses), null);
	}

	public void presenceChanged(Presence presence) {
		tell(4, null, new PresenceAdapter(presence));
	}

	/**
	 * Tells every listener: 1 added, 2 updated, 3 removed, 4 presence.
	 */
	private void tell(int event, List<String> addresses, PresenceAdapter presence) {
		synchronized (rosterListeners) {
			int n = rosterListeners.beginBroadcast();
			for (int j = 0; j < n; j++) {
				IIMRosterListener listener = rosterListeners.getBroadcastItem(j);
				try {
					if (event == 1) {
						listener.onRosterAdded(addresses);
					} else if (event == 2) {
						listener.onRosterUpdated(addresses);
					} else if (event == 3) {
						listener.onRosterRemoved(addresses);
					} else {
						listener.onPresenceChanged(presence);
					}
				} catch (RemoteException e) {
					Log.w("RosterAdapter", "Error while telling a roster change", e);
				}
			}
			rosterListeners.finishBroadcast();
		}
	}
}
