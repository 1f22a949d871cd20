package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.PresenceAdapter;

import java.util.List;

/**
 * This interface defines Roster callbacks.
 *
 */
public interface IIMRosterListener extends IInterface {

	/**
	 * Called when the presence of one contact changed
	 * 
	 * @param presence
	 *            - Presence
	 * @throws RemoteException
	 */
	public void onPresenceChanged(PresenceAdapter presence) throws RemoteException;

	/**
	 * Called when one or more entries were added to the roster
	 * 
	 * @param addresses 
	 *            List<String> of contacts addresses
	 * @throws RemoteException
	 */
	public void onRosterAdded(List addresses) throws RemoteException;

	/**
	 * Called when one or more entries were removed from the roster
	 * 
	 * @param addresses 
	 *            List<String> of contacts addresses
	 * @throws RemoteException
	 */
	public void onRosterRemoved(List addresses) throws RemoteException;

	/**
	 * Called when one or more entries were updated on the roster
	 * 
	 * @param addresses 
	 *            List<String> of contacts addresses
	 * @throws RemoteException
	 */
	public void onRosterUpdated(List addresses) throws RemoteException;
}
