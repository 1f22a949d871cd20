package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;
import cm.max.project.im.service.PresenceAdapter;

import java.util.List;

/**
 * Roster operations exposed over Binder; the codes live in RosterStub.
 */
public interface Roster extends IInterface {
	/**
	 * Add a contact to the roster.
	 * 
	 * @param contact
	 *            - The contact to be added.
	 */
	public abstract void addContact(Contact contact) throws RemoteException;

	/**
	 * Add a roster contact to a group.
	 * 
	 * @param user
	 *            - The user address to be added to the group.
	 * @param group
	 *            - The group to be added.
	 */
	public abstract void addContactToGroup(String user, String group) throws RemoteException;

	/**
	 * Add a Roster listener.
	 * 
	 * @param listener
	 *            - The Roster listener.
	 */
	public abstract void addRosterListener(IIMRosterListener listener) throws RemoteException;

	/**
	 * Find a contact in the roster.
	 * 
	 * @param user
	 *            - The user address.
	 * @return Contact - The user contact.
	 */
	public abstract Contact findContact(String user) throws RemoteException;

	/**
	 * Get a contact in the roster.
	 * 
	 * @param user
	 *            - The user address.
	 * @param group
	 *            - The group name.
	 * @param address
	 *            - The other address as phone number, display name, etc.
	 * @return Contact - The user contact or null if none found.
	 */
	public abstract Contact getContact(String user, String group,
			String[] address) throws RemoteException;

	/**
	 * Get a list of all the contacts in the roster.
	 * 
	 * @return List - All the contacts in the roster.
	 */
	public abstract List getAllContacts() throws RemoteException;

	/**
	 * Get the presence for the address.
	 * 
	 * @param user
	 *            - The user address.
	 * @return Presence - The presence for the user or null if none found.
	 */
	public abstract PresenceAdapter getPresence(String user) throws RemoteException;

	/**
	 * Get a list of all the roster groups.
	 * 
	 * @return List - All the roster groups.
	 */
	public abstract List getGroupNames() throws RemoteException;
	
	/**
	 * Removes the contact for this user address, dispatched by code 5.
	 */
	public abstract void removeContact(String user) throws RemoteException;

	/**
	 * Rename a group.
	 * 
	 * @param group
	 *            - The group old name.
	 * @param newName
	 *            - The group new name.
	 */
	public abstract void renameGroup(String group, String newName) throws RemoteException;

	/**
	 * Remove the roster listener.
	 * 
	 * @param listener
	 *            - The roster listener.
	 */
	public abstract void removeRosterListener(IIMRosterListener listener) throws RemoteException;

	/**
	 * Move or add a group to a new group.
	 * 
	 * @param group
	 *            - The contact group name.
	 * @param newName
	 *            - The new group name.
	 */
	public abstract void updateContactGroup(String group, String newName) throws RemoteException;

}
