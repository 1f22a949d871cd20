package cm.max.project.im.service;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import cm.max.project.im.service.a.PrivacyListListener;
import cm.max.project.im.service.a.PrivacyListManagerStub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.PrivacyList;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.PrivacyItem;

/**
 * The privacy lists (XEP-0016) of the logged-in user over Smack's privacy list manager. A server
 * that keeps no privacy lists answers each request with an error, which is logged.
 */
public class PrivacyListManagerAdapter extends PrivacyListManagerStub implements
		org.jivesoftware.smack.PrivacyListListener {

	private final org.jivesoftware.smack.PrivacyListManager manager;
	private final RemoteCallbackList<PrivacyListListener> privacyListeners = new RemoteCallbackList<PrivacyListListener>();

	PrivacyListManagerAdapter(org.jivesoftware.smack.PrivacyListManager manager) {
		this.manager = manager;
		manager.addListener(this);
	}

	public void activateList(String listName) {
		try {
			manager.setActiveListName(listName);
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while activating " + listName, e);
		}
	}

	public void setDefaultList(String listName) {
		try {
			manager.setDefaultListName(listName);
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while setting the default list " + listName, e);
		}
	}

	public void createPrivacyList(String listName, List listItem) {
		List<PrivacyItem> items = new ArrayList<PrivacyItem>();
		for (Object o : listItem) {
			PrivacyListItem item = (PrivacyListItem) o;
			PrivacyItem privacyItem = new PrivacyItem(item.type, item.allow, items.size() + 1);
			privacyItem.setValue(item.value);
			items.add(privacyItem);
		}
		try {
			manager.createPrivacyList(listName, items);
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while creating " + listName, e);
		}
	}

	public void deleteList(String listName) {
		try {
			manager.deletePrivacyList(listName);
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while deleting " + listName, e);
		}
	}

	/**
	 * Writes the list back as the server holds it.
	 */
	public void editList(String listName) {
		try {
			manager.updatePrivacyList(listName, manager.getPrivacyList(listName).getItems());
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while editing " + listName, e);
		}
	}

	public void clearPrivacyLists() {
		for (Object listName : getAllListNames()) {
			deleteList((String) listName);
		}
	}

	public String getActiveListName() {
		try {
			return manager.getActiveList().toString();
		} catch (XMPPException e) {
			return null;
		}
	}

	public String getDefaultListName() {
		try {
			return manager.getDefaultList().toString();
		} catch (XMPPException e) {
			return null;
		}
	}

	public List getAllListNames() {
		List<String> names = new ArrayList<String>();
		try {
			for (PrivacyList list : manager.getPrivacyLists()) {
				names.add(list.toString());
			}
		} catch (XMPPException e) {
			Log.w("PrivacyListManager", "Error while reading the lists", e);
		}
		return names;
	}

	public List getListGroups(String listName) {
		List<String> groups = new ArrayList<String>();
		for (PrivacyItem item : items(listName)) {
			if (item.getType() == PrivacyItem.Type.group) {
				groups.add(item.getValue());
			}
		}
		return groups;
	}

	public List getListItems(String listName) {
		List<String> values = new ArrayList<String>();
		for (PrivacyItem item : items(listName)) {
			values.add(item.getValue());
		}
		return values;
	}

	/**
	 * Reads every list again; each one is told to the listeners as updated.
	 */
	public void refreshPrivacyLists() {
		for (Object listName : getAllListNames()) {
			updatedPrivacyList((String) listName);
		}
	}

	public void addListener(PrivacyListListener listener) {
		if (listener != null) {
			privacyListeners.register(listener);
		}
	}

	public void removeListener(PrivacyListListener listener) {
		if (listener != null) {
			privacyListeners.unregister(listener);
		}
	}

	public void setPrivacyList(String listName, List<PrivacyItem> listItem) {
		List<PrivacyListItem> items = new ArrayList<PrivacyListItem>();
		for (PrivacyItem item : listItem) {
			items.add(new PrivacyListItem(item.getType() != null ? item.getType().name() : null,
					item.getValue(), item.isAllow()));
		}
		tell(listName, items);
	}

	public void updatedPrivacyList(String listName) {
		tell(listName, null);
	}

	private List<PrivacyItem> items(String listName) {
		try {
			return manager.getPrivacyList(listName).getItems();
		} catch (XMPPException e) {
			return Collections.emptyList();
		}
	}

	/**
	 * Tells every listener that the list changed, with its items when they are known.
	 */
	private void tell(String listName, List<PrivacyListItem> items) {
		synchronized (privacyListeners) {
			int n = privacyListeners.beginBroadcast();
			for (int j = 0; j < n; j++) {
				try {
					if (items != null) {
						privacyListeners.getBroadcastItem(j).onListItemsUpdated(listName, items);
					} else {
						privacyListeners.getBroadcastItem(j).onListUpdated(listName);
					}
				} catch (RemoteException e) {
					Log.w("PrivacyListManager", "Error while telling a list change", e);
				}
			}
			privacyListeners.finishBroadcast();
		}
	}
}
