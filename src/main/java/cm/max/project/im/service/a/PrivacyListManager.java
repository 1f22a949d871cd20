package cm.max.project.im.service.a;

import android.os.IInterface;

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
	public abstract void activateList(String listName);

	/**
	 * Add a privacy list listener
	 * 
	 * @param listener
	 *            the listener to handle the events
	 */
	public abstract void addListener(PrivacyListListener listener);

	/**
	 * Clears all existing privacy lists.
	 * 
	 * <b>WARNING:</b> Use with extreme care. This will remove all your lists.
	 */
	public abstract void clearPrivacyLists();

	/**
	 * Create a new private list with privacy items.
	 * 
	 * @param listName
	 *            - The list name.
	 * @param listItem
	 *            - The privacy list item.
	 */
	public abstract void createPrivacyList(String listName, List listItem);

	/**
	 * Deletes a list
	 * 
	 * @param listName
	 *            - The list name to delete.
	 */
	public abstract void deleteList(String listName);

	/**
	 * Edit an existing list.
	 * 
	 * @param listName
	 *            - The list name to edit.
	 */
	public abstract void editList(String listName);

	/**
	 * Gets the active list name
	 * 
	 * @return the active list name
	 */
	public String getActiveListName();

	/**
	 * Get all privacy list names.
	 * 
	 * @return List<String> - All the privacy list names.
	 */
	public List getAllListNames();

	/**
	 * Gets the default list name
	 * 
	 * @return the default list name
	 */
	public String getDefaultListName();

	/**
	 * Gets the list groups associated with the list
	 * 
	 * @param listName
	 *            - The list name.
	 * @return List<String> - All the groups associated with the list.
	 */
	public List getListGroups(String listName);

	/**
	 * Gets list privacy list items.
	 * 
	 * @param listName
	 *            - The list name.
	 * @return List<String> - All the privacy list items.
	 */
	public List getListItems(String listName);

	/**
	 * Reloading the privacy lists and fire listener updated accordingly.
	 */
	public abstract void refreshPrivacyLists();

	/**
	 * Remove a privacy list listener
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public abstract void removeListener(PrivacyListListener listener);

	/**
	 * Sets the default list name
	 * 
	 * @param listName
	 *            the default list
	 */
	public abstract void setDefaultList(String listName);

}
