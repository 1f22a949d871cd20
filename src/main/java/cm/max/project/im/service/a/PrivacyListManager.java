package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Manages named privacy lists; the Binder codes for these methods are fixed by
 * PrivacyListManagerStub.
 */
public interface PrivacyListManager extends IInterface {
	/**
	 * Activate a privacy list.
	 * 
	 * By activating a list, the active list that's in use is changed to this
	 * list.
	 * 
	 * @param listName
	 *            - The list name to activate.
	 */
	public abstract void activateList(String listName) throws RemoteException;

	/**
	 * Add a privacy list listener
	 * 
	 * @param listener
	 *            the listener to handle the events
	 */
	public abstract void addListener(PrivacyListListener listener) throws RemoteException;

	/**
	 * Clears all existing privacy lists.
	 * 
	 * <b>WARNING:</b> Use with extreme care. This will remove all your lists.
	 */
	public abstract void clearPrivacyLists() throws RemoteException;

	/**
	 * Create a new private list with privacy items.
	 * 
	 * @param listName
	 *            - The list name.
	 * @param listItem
	 *            - The privacy list item.
	 */
	public abstract void createPrivacyList(String listName, List listItem) throws RemoteException;

	/**
	 * Deletes a list
	 * 
	 * @param listName
	 *            - The list name to delete.
	 */
	public abstract void deleteList(String listName) throws RemoteException;

	/**
	 * Edit an existing list.
	 * 
	 * @param listName
	 *            - The list name to edit.
	 */
	public abstract void editList(String listName) throws RemoteException;

	/**
	 * Gets the active list name
	 * 
	 * @return the active list name
	 */
	public String getActiveListName() throws RemoteException;

	/**
	 * Get all privacy list names.
	 * 
	 * @return List<String> - All the privacy list names.
	 */
	public List getAllListNames() throws RemoteException;

	/**
	 * Gets the default list name
	 * 
	 * @return the default list name
	 */
	public String getDefaultListName() throws RemoteException;

	/**
	 * Gets the list groups associated with the list
	 * 
	 * @param listName
	 *            - The list name.
	 * @return List<String> - All the groups associated with the list.
	 */
	public List getListGroups(String listName) throws RemoteException;

	/**
	 * Gets list privacy list items.
	 * 
	 * @param listName
	 *            - The list name.
	 * @return List<String> - All the privacy list items.
	 */
	public List getListItems(String listName) throws RemoteException;

	/**
	 * Reloading the privacy lists and fire listener updated accordingly.
	 */
	public abstract void refreshPrivacyLists() throws RemoteException;

	/**
	 * Remove a privacy list listener
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public abstract void removeListener(PrivacyListListener listener) throws RemoteException;

	/**
	 * Sets the default list name
	 * 
	 * @param listName
	 *            the default list
	 */
	public abstract void setDefaultList(String listName) throws RemoteException;

}
