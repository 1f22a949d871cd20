package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback interface for privacy list changes, driven over Binder.
 */
public interface PrivacyListListener extends IInterface {

	/**
	 * The privacy list item has been changed.
	 * 
	 * @param listName
	 *            - THe list name.
	 */
	public abstract void onListItemsUpdated(String listName, List items)
			throws RemoteException;

	/**
	 * An privacy list has been added, updated, removed.
	 * 
	 * @param listName
	 *            - The list name.
	 */
	public abstract void onListUpdated(String listName) throws RemoteException;

}
