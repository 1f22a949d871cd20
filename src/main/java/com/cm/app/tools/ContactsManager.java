/*
 * Keeps an in-memory copy of the device address book and of an app-side contact store, and wraps
 * Android ContactsContract queries and edits for phone numbers, favorites and groups. The single
 * instance from getInstance holds the lists, and getInstance also sets the static context and
 * ContactDao that the static helpers read, so it must run before them. Background tasks (InitTask,
 * ReloadTask, RefreshTask) are started on new threads, and the static load methods fill the lists
 * and report progress by sending copies of a Message with a numeric what code to every registered
 * Handler. Group edits write to the provider first and then patch groupMembers, so the cached
 * lists follow without a full reload.
 */
package com.cm.app.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import cm.max.contactdb.ContactDao;
import cm.max.contactdb.ContactSchema;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.call.CallRecord;
import com.cm.app.call.StringPair;
import com.cm.app.util.AppUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton whose lists are shared between the loader threads and callers on other threads; only
 * loadCachedContacts takes the lock.
 */
public final class ContactsManager {

	/**
	 * Replaced on every getInstance call and used by the static query helpers; it is null until
	 * the first getInstance call.
	 */
	static Context context;
	private static ContactsManager instance = null;

	/**
	 * App-side contact database, recreated with the new context on every getInstance call.
	 */
	static ContactDao contactService;
	
	/**
	 * Device contacts that have a phone number, one bean per provider phone row, so a contact with
	 * two numbers appears twice. Copy-on-write lets findByPhone and getContactName iterate while
	 * the loader thread adds batches.
	 */
	CopyOnWriteArrayList<ContactBean> contacts = new CopyOnWriteArrayList<ContactBean>();
	/**
	 * Contacts from the app-side database, sorted; loadCachedContacts replaces them under lock,
	 * and the find methods use them to seed the application contact list when it is empty.
	 */
	ArrayList<ContactBean> cachedContacts = new ArrayList<ContactBean>();
	/**
	 * Starred device phone rows followed by the app-side favorites; setFavorite adds and removes
	 * entries in place.
	 */
	ArrayList<ContactBean> favorites = new ArrayList<ContactBean>();
	/**
	 * Handlers that each receive their own copy of every dispatched Message.
	 */
	private CopyOnWriteArrayList<Handler> listeners = new CopyOnWriteArrayList<Handler>();
	/**
	 * Set by startLoading and cleared only at the end of loadLocalContacts, so calls to
	 * startLoading in between start nothing.
	 */
	boolean loading = false;
	/**
	 * Groups shown to the user: type holds the provider group _id and text holds the translated
	 * title.
	 */
	public ArrayList<ItemInfo> groups = new ArrayList<ItemInfo>();
	/**
	 * Member lists keyed by group _id; loadGroups creates an empty list for each kept group, and
	 * loadGroupMembers relies on that list existing when it adds.
	 */
	HashMap<Integer, ArrayList<ContactBean>> groupMembers = new HashMap<Integer, ArrayList<ContactBean>>();
	/**
	 * Contacts with no membership row, or whose last group title is the fixed title constant;
	 * loadGroupMembers files them all under key -1.
	 */
	HashMap<Integer, ArrayList<ContactBean>> unmatchedContacts = new HashMap<Integer, ArrayList<ContactBean>>();
	
	/**
	 * Held only while loadCachedContacts replaces cachedContacts.
	 */
	ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Last Message built before a dispatch; a new one is created each time, and listeners only
	 * ever get copies of it.
	 */
	Message message;

	private ContactsManager() {

	}

	/**
	 * Lazily creates the single instance without locking; every call, including later ones,
	 * replaces the static context and creates a new ContactDao.
	 */
	public static ContactsManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContactsManager();
		}

		ContactsManager.context = context;
		contactService = new ContactDao(ContactsManager.context);
		return instance;
	}

	/**
	 * Builds a CallRecord from a bean by reusing CallRecord fields: flag takes the contact id,
	 * position the raw contact id, phone the name and pinyin the ringtone URI. A bean with no
	 * device id gets only its first number, paired with type "2"; a device contact gets every
	 * phone row of its contact id as number and type pairs. Query errors are printed, and the
	 * partly filled record is still returned.
	 */
	public static CallRecord toContactInfo(ContactBean contact) {

		Cursor cursor = null;
		CallRecord cinfo = new CallRecord();
		cinfo.flag = contact.id_;
		cinfo.position = contact.rawContactId;
		cinfo.phone = contact.contactName_;
		cinfo.pinyin = contact.ringtoneUri;
		
		try {
			// An id of zero or below gives no device contact to query, so the bean's own first
			// number is used, if it has one.
			if (contact.id_ <= 0) {
				if(!(contact.phones_ ==null || contact.phones_.size()<=0)){
					StringPair pair = new StringPair(contact.phones_.get(0),"2");
					
					cinfo.matches.add(pair);
				}
				return cinfo;
			}
			
			String[] projection = {ContactsContract.Data.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.TYPE};
			
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection,
					ContactsContract.Data.CONTACT_ID + " = ?",
					new String[]{contact.id_ +""},
					null);
			
			
			// A null cursor throws here and is caught below, which leaves matches empty.
			while (cursor.moveToNext()) {

				// Retrieve the values.
				String number = cursor.getString(cursor.getColumnIndex("data1"));
				String type = cursor.getString(cursor.getColumnIndex("data2"));
				
				
				StringPair pair = new StringPair(number,type);
				
				cinfo.matches.add(pair);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return cinfo;
	}
	
	/**
	 * Returns the display name of the first provider phone row whose stored NUMBER equals number
	 * exactly. Null, empty, no match and a query error all give "". The match is on the raw
	 * column, so a number in another format does not match.
	 */
	public static String getContactNameByPhone(Context context, String number) {
        if (null == number || number.equals("")) {
           return "";
        } else {
			String name = "";
	        try {
	            Cursor cursor = context.getContentResolver().query(
	                    Phone.CONTENT_URI,
	                    null,
	                    Phone.NUMBER + " = ?",
	                    new String[] { number },
	                    null);
	            if (cursor.moveToFirst()) {
	                int index = cursor.getColumnIndex(Phone.DISPLAY_NAME);
	                name = cursor.getString(index);
	                
	                cursor.close();
		        } else {
		            name = "";
		        }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        
			
	        return name;
        }
    }
	
	/**
	 * Maps a raw contact id to its aggregate contact id, or -1 when no row matches. The id is
	 * concatenated into the selection; exceptions propagate, and the finally block still closes
	 * the cursor.
	 */
	public static long getContactId(long rawContactId) {
		long flag = -1;
		Cursor cur = null;
		try {
			cur = context.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts.CONTACT_ID}, ContactsContract.RawContacts._ID+"="+rawContactId, null, null);
		
			if(cur!=null&&cur.moveToFirst()){
				flag = cur.getLong(0);
			}
		} finally{
			if(cur!=null)cur.close();
		}
		
		return flag;
	}
	
	/**
	 * Returns the contact's photo as a Drawable, or null for id -1, for a contact without a photo,
	 * or when reading fails.
	 */
	public static Drawable loadContactPhoto(ContentResolver cr, long contactID) {
		Drawable photo = null;
		if(contactID != -1)  {
			try {
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
					contactID));
				if(input != null) {
					photo = Drawable.createFromStream(input, "src");
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	return photo;
	}
	
	
	/* ------------------------contact data ---------------------- */
	public final void startLoading() {
		if (loading) return;

		loading = true;
		// The load runs on a plain new thread, and results reach the UI only through listener
		// messages.
		Thread thread = new Thread(new InitTask(this));
		thread.start();
	}

	/**
	 * Linear scan of the device list for an exact match with any number of a bean. Stored numbers
	 * are normalized with spaces removed, so a number in another format does not match; null or
	 * empty input returns null.
	 */
	public final ContactBean findByPhone(String phone) {
		ContactBean contact;
        if (null != phone && !"".equals(phone)) {
			Iterator<ContactBean> itor = contacts.iterator();
			while(itor.hasNext())
			{
				contact = itor.next();
				Iterator<String> num = contact.phones_.iterator();
				while(num.hasNext())
				{
					if(num.next().equals(phone))
						return contact;
				}
			}
       }
		return null;
	}

	/**
	 * Searches the application-wide contact list by account. When that list is empty, it is first
	 * filled in place from cachedContacts, so the call also populates the shared list.
	 */
	public final ContactBean findByAccount(String account) {
		ContactBean contact;
        if (null != account && !"".equals(account)) {
			List<ContactBean> contacts = MaxApplication.getInstance().contactList;
			if (contacts.size() == 0) {
					contacts.addAll(cachedContacts);
			}
		
			Iterator<ContactBean> itor = contacts.iterator();
			while(itor.hasNext())
			{
				contact = itor.next();
				if(contact.account_.equals(account))
					return contact;
			}
       }
		return null;	
	}	
	
	/**
	 * Uses the same empty-list fallback as findByAccount, but matches any number of each contact
	 * exactly.
	 */
	public final ContactBean findInAppContacts(String phone) {
		ContactBean contact;
        if (null != phone && !"".equals(phone)) {
			List<ContactBean> contacts = MaxApplication.getInstance().contactList;
			if (contacts.size() == 0) {
					contacts.addAll(cachedContacts);
			}
		
			Iterator<ContactBean> itor = contacts.iterator();
			while(itor.hasNext())
			{
				contact = itor.next();
				Iterator<String> num = contact.phones_.iterator();
				while(num.hasNext())
				{
					if(num.next().equals(phone))
						return contact;
				}
			}
       }
		return null;			
	}
	
	/**
	 * Scans only favorites, so it finds both starred device rows and app-side favorites.
	 */
	public final ContactBean findStarredByPhone(String phone) {
		ContactBean contact;
        if (null != phone && !"".equals(phone)) {
            Iterator<ContactBean> itor = favorites.iterator();
			while(itor.hasNext())
			{
				contact = itor.next();
				Iterator<String> num = contact.phones_.iterator();
				while(num.hasNext())
				{
					if(num.next().equals(phone))
						return contact;
				}
			}
       }
		return null;		
	}
	
	public final void addListener(Handler listener) {
		listeners.add(listener);
	}

	/**
	 * The null and size checks only skip the remove call; removing a handler that is not
	 * registered changes nothing.
	 */
	public final void removeListener(Handler listener) {
		if (listeners != null) {
			if (listeners.size() > 0) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Each handler gets its own copy because a Message can sit in only one queue at a time and is
	 * recycled after handling; msg itself is never sent. Null msg does nothing.
	 */
	private void dispatchMessage(Message msg) {
		if (msg == null || listeners == null) {
			return;
		}

		for (int i = 0; i < listeners.size(); i++) {
			Handler listener = listeners.get(i);
			if (listener != null) {
				Message message = new Message();
				message.copyFrom(msg);
				listener.sendMessage(message);
			}
		}
	}

	/**
	 * Stars (favorite 1) or unstars (0) a contact: device contacts through the Contacts STARRED
	 * column, others through ContactDao. Only a positive row count touches favorites and
	 * dispatches what=207; any other favorite value changes no list but still dispatches. Returns
	 * the row count.
	 */
	public final int setFavorite(ContactBean contact, int favorite) {

		int result = 0;

		if (contact.id_ > 0) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.STARRED, favorite);
			result = context.getContentResolver().update(
					ContactsContract.Contacts.CONTENT_URI, values, "_id = "
							+ contact.id_, null);

		}else{
			result = contactService.setFavorite(contact, favorite);
		}

		if (result > 0) {

			if (favorite == 1) {
				contact.isFavorite_ = true;
				// Appended without re-sorting and without checking for an entry that is already
				// there.
				this.favorites.add(contact);
			} else if (favorite == 0) {

				Iterator<ContactBean> itor = favorites.iterator();
				while (itor.hasNext()) {
					ContactBean fcontact = itor.next();
					// Matches by device id when the contact has one, otherwise by an equal
					// non-empty account. Only the first match is removed, and the break stops the
					// iterator before it moves on over the changed list.
					if ((contact.id_ > 0 && fcontact.id_ == contact.id_) || 
							(!"".equals(contact.account_) &&  contact.account_!=null && contact.account_.equals(fcontact.account_))) {
						try {
							favorites.remove(fcontact);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
			
			// favorites changed
			message = new Message();
			message.what = 207;
			dispatchMessage(message);
		}

		return result;
	}

	/* ------------------------group data ---------------------- */
	public final void renameGroup(String name, int groupId) {
		try {
			Uri uri = ContentUris.withAppendedId(
					ContactsContract.Groups.CONTENT_URI, groupId);

			ContentValues values = new ContentValues();
			values.put(ContactsContract.Groups.TITLE, name);

			context.getContentResolver().update(uri, values, null, null);
			for (ItemInfo group : groups) {
				if (group.type == groupId) {
					group.text = name;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts a group and then looks it up by title to learn its id, since the Uri returned by the
	 * insert is not read. If several groups share the title, the last row read wins; if the lookup
	 * fails, -1 is returned.
	 */
	public final int createGroup(String title) {
		int groupID = -1;
		try {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Groups.TITLE, title);

			context.getContentResolver().insert(
					ContactsContract.Groups.CONTENT_URI, values);

			Cursor curPeople = context.getContentResolver().query(
					ContactsContract.Groups.CONTENT_URI,
					new String[] { ContactsContract.Groups._ID,
							ContactsContract.Groups.TITLE },
					ContactsContract.Groups.TITLE + " = ?",
					new String[] { title }, null);

			// Keeps overwriting groupID, so the last matching row decides.
			while (curPeople.moveToNext()) {
				groupID = curPeople.getInt(curPeople
						.getColumnIndex(ContactsContract.Groups._ID));
			}

			ItemInfo info = new ItemInfo(groupID, title);
			groups.add(info);

			// Registers an empty member list so later add and remove calls find one.
			groupMembers.put(groupID, new ArrayList<ContactBean>());

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return groupID;
	}
	
	public final void deleteGroup(int groupId) {
		try {
			// The caller_is_syncadapter flag makes the provider delete the group row outright
			// instead of only marking it deleted.
			Uri uri = Uri.parse(ContactsContract.Groups.CONTENT_URI
					.toString()
					+ "?caller_is_syncadapter=true");
			context.getContentResolver().delete(uri,
					"_id=" + groupId, null);
			
			// Removes only the first cached group with this id; its member list goes next.
			for(int i = 0; i < groups.size(); i++)
			{
				if(groups.get(i).type == groupId)
				{
					groups.remove(i);
					break;
				}
			}
			
			groupMembers.remove(groupId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts one GroupMembership data row per contact, keyed by raw contact id, then merges the
	 * list into groupMembers and re-sorts. An exception stops the loop, so earlier inserts stay in
	 * the provider while the cache is not updated.
	 */
	public final void addToGroup(List<ContactBean> selectedContacts, int groupId) {
		try {
			for (ContactBean contact : selectedContacts) {
				int rawId = contact.rawContactId;
				ContentValues values = new ContentValues();
				
				values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
				values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
				values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
				
				context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}

			updateGroupMembers(groupId, selectedContacts, true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Single-contact form of addToGroup: creates the member list if needed, appends and re-sorts.
	 */
	public final void addContactToGroup(ContactBean contact, int groupId) {
		try {
			int rawId = contact.rawContactId;
			ContentValues values = new ContentValues();
			values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawId);
			values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
			values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
			context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			
			if(null == groupMembers.get(groupId)){
				groupMembers.put(groupId, new ArrayList<ContactBean>());
			}
			
			groupMembers.get(groupId).add(contact);
			AppUtils.sortContacts(groupMembers.get(groupId));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes the membership rows that match the raw contact id, the group id in DATA1 and the
	 * membership MIME type, then drops the matching beans from the cache through
	 * updateGroupMembers.
	 */
	public final void removeFromGroup(List<ContactBean> selectedContacts,
			int groupId) {
		try {
			for (ContactBean contact : selectedContacts) {
				String where = ContactsContract.Data.RAW_CONTACT_ID
						+ "=? and " + ContactsContract.Data.DATA1 + "=? and "
						+ ContactsContract.Data.MIMETYPE + "=?";
				String[] selectionArgs = new String[] {
						contact.rawContactId + "", groupId + "",
						ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE };
				context.getContentResolver().delete(
						ContactsContract.Data.CONTENT_URI, where, selectionArgs);
			}

			updateGroupMembers(groupId, selectedContacts, false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes one contact's membership row, then drops cached members that share the contact id
	 * and first number.
	 */
	public final void removeContactFromGroup(ContactBean contact, int groupId) {
		try {
					String where = ContactsContract.Data.RAW_CONTACT_ID
							+ "=? and " + ContactsContract.Data.DATA1 + "=? and "
							+ ContactsContract.Data.MIMETYPE + "=?";
					String[] selectionArgs = new String[] {
							contact.rawContactId + "", groupId + "",
							ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE };
					context.getContentResolver().delete(
							ContactsContract.Data.CONTENT_URI, where, selectionArgs);

				
				if(groupMembers.get(groupId) != null) {
					ArrayList<ContactBean> members = groupMembers.get(groupId);
					for(int i = 0; i < members.size(); i++) {
						// Both the id and the first number must match, because the cache holds one
						// bean per phone row and a contact can appear once for each number.
						if(members.get(i).id_ == contact.id_ && members.get(i).phones_.get(0).equals(contact.phones_.get(0)))
							members.remove(i);
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the first cached bean with this contact id (an id of zero or below matches none), then
	 * deletes the provider rows for it. The for-each loop walks a snapshot, which is why removing
	 * from the copy-on-write list inside it is allowed.
	 */
	public final void deleteContact(int contactId) {
		for (ContactBean contact : this.contacts) {
			if (contactId > 0 && contact.id_ == contactId) {
				this.contacts.remove(contact);
				break;
			}
		}
		// contactId is used as the contact id in both the Data delete and the RawContacts delete.
		context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
				ContactsContract.Data.CONTACT_ID + " = " + contactId, null);
		context.getContentResolver().delete(
				ContactsContract.RawContacts.CONTENT_URI,
				ContactsContract.Data.CONTACT_ID + " = " + contactId, null);
	}

	/**
	 * Removes one number of a raw contact. If the raw contact has more than one phone row, only
	 * the row whose normalized number equals the bean's first number is deleted; otherwise all its
	 * data rows and the raw contact itself go. The cached bean with the same raw contact id is
	 * dropped first.
	 */
	public final void deleteRawContact(ContactBean contact) {
		
		for (ContactBean con : this.contacts) {
			// The cached contact is matched by comparing its raw contact id with the raw contact id.
			if (contact.rawContactId > 0 && con.rawContactId == contact.rawContactId) {
				this.contacts.remove(con);
				break;
			}
		}
		
		Cursor primeCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				null,
                ContactsContract.Data.RAW_CONTACT_ID + " = " + contact.rawContactId +
                " AND " + Data.MIMETYPE + " = 'vnd.android.cursor.item/phone_v2'",
                null, null);
		
		if(null != primeCursor){
			HBLog.i("just delete contact and the other phone have "+primeCursor.getCount());
			
			if(primeCursor.getCount() > 1){
				int dataId = -1;
				while(primeCursor.moveToNext()){
					// The provider number is normalized and stripped of spaces the same way
					// loadLocalContacts builds phones_, so it lines up with the cached number.
					if(PhoneNumberNormalizer.normalizePhone(primeCursor.getString(primeCursor.getColumnIndex(Phone.NUMBER)).replace(" ", "")).equals(contact.phones_.get(0))){
						dataId  = primeCursor.getInt(primeCursor.getColumnIndex(Data._ID));
						break;
					}
				}
				
				// If no row matched, dataId stays -1, the _ID condition matches no provider row,
				// and r is 0.
				int r = context.getContentResolver().delete(
						ContactsContract.Data.CONTENT_URI,
		                ContactsContract.Data.RAW_CONTACT_ID + " = " + contact.rawContactId +
		                " AND "+Data.MIMETYPE + " = 'vnd.android.cursor.item/phone_v2'"+
		                " AND "+ Data._ID+ " = '"+dataId+"'", null);
				HBLog.i("delete contact and the result is "+r);
				
				
			}else{
				// Only one phone row is left, so the whole raw contact goes, data rows first.
				context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
		                ContactsContract.Data.RAW_CONTACT_ID + " = " + contact.rawContactId, null);
				context.getContentResolver().delete(
						ContactsContract.RawContacts.CONTENT_URI,
						ContactsContract.RawContacts._ID + " = " + contact.rawContactId, null);
			}
			primeCursor.close();
		}
	}

	/**
	 * Patches one group's cached member list. A missing list is created from contacts whether
	 * added is true or false; added appends and re-sorts; otherwise each contact removes the first
	 * cached entry with the same id and first number.
	 */
	private void updateGroupMembers(int groupId, List<ContactBean> contacts,
			boolean added) {
		if (groupMembers.get(groupId) == null) {
			groupMembers.put(groupId, new ArrayList<ContactBean>());
			groupMembers.get(groupId).addAll(contacts);
			
			AppUtils.sortContacts(groupMembers.get(groupId));
		} else if (added) {
			groupMembers.get(groupId).addAll(contacts);
			
			AppUtils.sortContacts(groupMembers.get(groupId));
		} else {
			for (ContactBean contact1 : contacts) {
				// num is read once; the break right after the remove keeps the loop from indexing
				// past the end of the shortened list.
				for (int i = 0, num = groupMembers.get(groupId).size(); i < num; i++) {
					if (groupMembers.get(groupId).get(i).id_ == contact1.id_) {
						if(groupMembers.get(groupId).get(i).phones_.get(0).equals(contact1.phones_.get(0))) {
							groupMembers.get(groupId).remove(i);
							break;
						}
					}
				}
			}
		}
	}

	// Resolves the location of each contact's first number.
	static void loadPhoneAddresses(ContactsManager manager, List<ContactBean> list) {
		// Iterates a copy, so changes to the caller's list do not disturb the loop. A contact
		// without numbers throws on get(0) and is skipped by the catch; what=208 is dispatched
		// after the loop even for an empty list.
		List<ContactBean> copy = new ArrayList<ContactBean>();
		copy.addAll(list);
		if (copy.size() > 0) {
			for (ContactBean contact : copy) {
				try {
					String phone = contact.phones_.get(0);
					if (phone != null) {
						// Stores only the first element of ContactDao's location lookup.
						contact.phoneAddress = contactService.lookupPhoneLocation(phone)[0];
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		manager.message = new Message();
		manager.message.what = 208;
		manager.dispatchMessage(manager.message);
	}

	/**
	 * Rebuilds groups from provider groups not flagged deleted, using translated titles, skips the
	 * group whose title equals the fixed title constant, and puts a new empty member list for each
	 * kept group. Old groupMembers keys are not removed. The last loop only logs the titles.
	 */
	static void loadGroups(ContactsManager manager) {
		manager.groups.clear();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI,
				new String[] { "_id", "title" },
				"deleted= ?",
				new String[] { "0" }, null);
		while (cursor != null && cursor.moveToNext()) {
			ItemInfo info = new ItemInfo();
			info.type = cursor.getInt(cursor.getColumnIndex("_id"));
			info.text = translateGroupTitle(cursor.getString(cursor.getColumnIndex("title")));
			if (!info.text.equals("\u672a\u5206\u7ec4")) {
				manager.groups.add(info);
				manager.groupMembers.put(info.type, new ArrayList<ContactBean>());
			}
		}
		Iterator<ItemInfo> itor = manager.groups.iterator();
		while (itor.hasNext()) {
			HBLog.e(itor.next().text + "----");
		}
	}

	/**
	 * Reads every provider phone row ordered by display name and builds one bean per row: the name
	 * without spaces and the punctuation stripSpecialChars removes, its PinyinConv spelling, the
	 * value fullSpellToNumber derives from it, and an index letter, which is '#' for names
	 * starting with a digit or with an empty spelling. Beans with a number are published in
	 * batches with what=201; at the end the rest are added, the list is sorted, what=202 is sent,
	 * contact_loaded_action is broadcast, and the loading flags and count are set.
	 */
	static void loadLocalContacts(ContactsManager manager) {
		HBLog.e("\u52a0\u8f7d\u672c\u5730\u8054\u7cfb\u4eba\u5f00\u59cb");
		manager.contacts.clear();
		List<ContactBean> batch = new ArrayList<ContactBean>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "data1", "display_name", "contact_id", "custom_ringtone", "raw_contact_id" },
				null, null, "display_name ASC");
		// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs.
		cursor.moveToFirst();
		int count = 0;
		while (!cursor.isAfterLast()) {
			String number = cursor.getString(cursor.getColumnIndex("data1"));
			String name = cursor.getString(cursor.getColumnIndex("display_name"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			String ringtone = cursor.getString(cursor.getColumnIndex("custom_ringtone"));
			int rawContactId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
			ContactBean contact = new ContactBean();
			contact.id_ = contactId;
			contact.rawContactId = rawContactId;
			contact.contactName_ = "";
			if (name != null && !"".equals(name)) {
				contact.contactName_ = stripSpecialChars(name.replaceAll(" ", ""));
				contact.fullPinYin = PinyinConv.converterToPingYingHeadUppercase(contact.contactName_);
				if (contact.fullPinYin != null) {
					contact.allLetters_ = PinyinConv.fullSpellToNumber(contact.fullPinYin);
					// Names whose first character is a digit are filed under '#'.
					if (!PinyinConv.isNumeric("" + contact.contactName_.charAt(0))) {
						if (contact.fullPinYin.length > 0 && contact.fullPinYin[0].toCharArray().length > 0) {
							contact.firstLetter_ = "" + contact.fullPinYin[0].charAt(0);
						} else {
							contact.firstLetter_ = "#";
						}
					} else {
						contact.firstLetter_ = "#";
					}
				}
			}
			// Only rows with a number join the batch and count toward 30; the stored number is
			// normalized with spaces removed, the form findByPhone and getContactName compare
			// against.
			if (number != null && !"".equals(number)) {
				contact.phones_.add(PhoneNumberNormalizer.normalizePhone(number).replaceAll(" ", ""));
				batch.add(contact);
				count++;
			}
			contact.ringtoneUri = ringtone;
			// publish the contacts in batches of 30
			if (count == 30) {
				// Example: 65 numbered rows send what=201 after rows 30 and 60, and the last 5 are
				// added after the loop, just before the sort.
				manager.contacts.addAll(batch);
				manager.message = new Message();
				manager.message.what = 201;
				manager.dispatchMessage(manager.message);
				batch.clear();
				count = 0;
			}
			cursor.moveToNext();
		}
		cursor.close();
		manager.contacts.addAll(batch);
		batch.clear();
		// Sorting happens once, after all batches, so listeners of 201 see the list in cursor
		// order until this point.
		AppUtils.sortContacts(manager.contacts);
		manager.message = new Message();
		manager.message.what = 202;
		manager.dispatchMessage(manager.message);
		// Sent through the application, so receivers outside the Handler list also learn that the
		// load has ended.
		Intent intent = new Intent("contact_loaded_action");
		MaxApplication.getInstance().sendBroadcast(intent);
		HBLog.e("\u52a0\u8f7d\u672c\u5730\u8054\u7cfb\u4eba\u7ed3\u675f");
		// Cleared only here; if this method throws before reaching it, startLoading will not start
		// another load.
		manager.loading = false;
		MaxApplication.getInstance().contactsLoaded = true;
		MaxApplication.getInstance().contactCount = manager.contacts.size();
	}

	// Sorts the local contacts into their groups; contacts without a group go to key -1.
	static void loadGroupMembers(ContactsManager manager) {
		// Clears every member list and the unmatched map, then, for each device bean, reads its
		// membership rows and each group's title. A group with a non-empty title other than the
		// fixed constant gets the bean in its list; a bean with no membership row, or whose last
		// title read is the constant, goes under -1. With no groups at all, every bean goes under
		// -1.
		try {
			int count = 0;
			for (Integer groupId : manager.groupMembers.keySet()) {
				manager.groupMembers.get(groupId).clear();
			}
			manager.unmatchedContacts.clear();
			if (manager.groups.size() > 0) {
				for (ContactBean contact : manager.contacts) {
					count++;
					Cursor cursor = context.getContentResolver().query(
							ContactsContract.Data.CONTENT_URI,
							null,
							"raw_contact_id = " + contact.rawContactId
									+ " AND mimetype='vnd.android.cursor.item/group_membership'", null, null);
					List<Integer> groupIds = new ArrayList<Integer>();
					String title = "";
					int groupId = -1;
					while (cursor.moveToNext()) {
						groupId = cursor.getInt(cursor.getColumnIndex("data1"));
						Cursor gCur = context.getContentResolver().query(
								ContactsContract.Groups.CONTENT_URI,
								new String[] { "title" },
								"_id=" + groupId, null, null);
						if (gCur.moveToFirst()) {
							title = translateGroupTitle(gCur.getString(gCur.getColumnIndex("title")));
						}
						gCur.close();
						// groupIds keeps a bean from being added twice when it has repeated
						// membership rows for one group.
						if (groupId != -1 && !groupIds.contains(groupId)) {
							groupIds.add(Integer.valueOf(groupId));
							if (!title.equals("") && !title.equals("\u672a\u5206\u7ec4")) {
								// Relies on loadGroups having created a list for every group id
								// whose title passes this check.
								manager.groupMembers.get(groupId).add(contact);
							}
						}
					}
					// Only the last title read decides this, so a bean in a real group whose last
					// membership row belongs to the constant-titled group is also listed under -1.
					if (groupId == -1 || title.equals("\u672a\u5206\u7ec4")) {
						if (title.equals("\u672a\u5206\u7ec4")) {
							groupId = -1;
						}
						if (manager.unmatchedContacts.get(groupId) == null) {
							manager.unmatchedContacts.put(groupId, new ArrayList<ContactBean>());
						}
						manager.unmatchedContacts.get(groupId).add(contact);
					}
					cursor.close();
					// Example: 95 beans send what=209 after beans 30, 60 and 90; no message
					// follows the last 5.
					if (count % 30 == 0) {
						manager.message = new Message();
						manager.message.what = 209;
						manager.dispatchMessage(manager.message);
					}
				}
			} else {
				if (manager.unmatchedContacts.get(-1) == null) {
					manager.unmatchedContacts.put(-1, new ArrayList<ContactBean>());
				}
				manager.unmatchedContacts.get(-1).addAll(manager.contacts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds favorites from starred provider phone rows, one bean per number in display name
	 * order, then appends the app-side favorites from ContactDao after cleaning their names and
	 * computing the same spelling fields. The two parts are sorted separately, so the list holds
	 * two sorted runs. Sends what=203.
	 */
	static void loadFavorites(ContactsManager manager) {
		manager.favorites.clear();
		List<ContactBean> starred = new ArrayList<ContactBean>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { "data1", "display_name", "contact_id", "raw_contact_id" };
		Cursor cursor = context.getContentResolver().query(uri, projection, "starred= 1", null, "display_name ASC");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String number = cursor.getString(cursor.getColumnIndex("data1"));
			String name = cursor.getString(cursor.getColumnIndex("display_name"));
			int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
			int rawContactId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
			ContactBean contact = new ContactBean();
			contact.id_ = contactId;
			contact.rawContactId = rawContactId;
			if (name != null && !"".equals(name)) {
				contact.contactName_ = stripSpecialChars(name.replaceAll(" ", ""));
				contact.fullPinYin = PinyinConv.converterToPingYingHeadUppercase(contact.contactName_);
				if (contact.fullPinYin != null) {
					contact.allLetters_ = PinyinConv.fullSpellToNumber(contact.fullPinYin);
					if (!PinyinConv.isNumeric("" + contact.contactName_.charAt(0))) {
						if (contact.fullPinYin.length > 0 && contact.fullPinYin[0].toCharArray().length > 0) {
							contact.firstLetter_ = "" + contact.fullPinYin[0].charAt(0);
						} else {
							contact.firstLetter_ = "#";
						}
					} else {
						contact.firstLetter_ = "#";
					}
				}
			}
			if (number != null && !"".equals(number)) {
				contact.phones_.add(PhoneNumberNormalizer.normalizePhone(number).replaceAll(" ", ""));
				starred.add(contact);
			}
			cursor.moveToNext();
		}
		cursor.close();
		manager.favorites.addAll(starred);
		List<ContactBean> cached = contactService.loadFavoriteContacts();
		for (ContactBean contact : cached) {
			if (contact.contactName_ != null && !"".equals(contact.contactName_)) {
				contact.contactName_ = stripSpecialChars(contact.contactName_.replaceAll(" ", ""));
				contact.fullPinYin = PinyinConv.converterToPingYingHeadUppercase(contact.contactName_);
				if (contact.fullPinYin != null) {
					contact.allLetters_ = PinyinConv.fullSpellToNumber(contact.fullPinYin);
					if (!PinyinConv.isNumeric("" + contact.contactName_.charAt(0))) {
						if (contact.fullPinYin.length > 0 && contact.fullPinYin[0].toCharArray().length > 0) {
							contact.firstLetter_ = "" + contact.fullPinYin[0].charAt(0);
						} else {
							contact.firstLetter_ = "#";
						}
					} else {
						contact.firstLetter_ = "#";
					}
				}
			}
		}
		manager.favorites.addAll(AppUtils.sortContacts(cached));
		manager.message = new Message();
		manager.message.what = 203;
		manager.dispatchMessage(manager.message);
	}

	/**
	 * Loads all app-side contacts, computes spelling fields from the stored name without stripping
	 * characters as the device loaders do, and swaps the sorted result into cachedContacts under
	 * lock, then sends what=204. An error before the clear leaves the old cache in place.
	 */
	static void loadCachedContacts(ContactsManager manager) {
		try {
			manager.lock.lock();
			List<ContactBean> list = contactService.loadAllContacts();
			for (ContactBean contact : list) {
				String name = contact.contactName_;
				if (name != null) {
					contact.fullPinYin = PinyinConv.converterToPingYingHeadUppercase(name);
					if (contact.fullPinYin != null) {
						contact.allLetters_ = PinyinConv.fullSpellToNumber(contact.fullPinYin);
						if (!PinyinConv.isNumeric("" + contact.contactName_.charAt(0))) {
							if (contact.fullPinYin.length > 0 && contact.fullPinYin[0].toCharArray().length > 0) {
								contact.firstLetter_ = "" + contact.fullPinYin[0].charAt(0);
							} else {
								contact.firstLetter_ = "#";
							}
						} else {
							contact.firstLetter_ = "#";
						}
					}
				}
			}
			manager.cachedContacts.clear();
			manager.cachedContacts.addAll(AppUtils.sortContacts(list));
			manager.message = new Message();
			manager.message.what = 204;
			manager.dispatchMessage(manager.message);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Unlocking in finally keeps a failed load from leaving the lock held.
			manager.lock.unlock();
		}
	}

	/**
	 * Maps the English system group titles to fixed display titles, ignoring case; any other
	 * title, including custom ones, comes back unchanged. A null source throws.
	 */
	static String translateGroupTitle(String source) {
		String result = source;

		if (source.equalsIgnoreCase("Starred in Android")) {
			result = "关注";
		} else if (source.equalsIgnoreCase("System Group: My Contacts")) {
			result = "未分组";
		} else if (source.equalsIgnoreCase("System Group: Friends")) {
			result = "朋友";
		} else if (source.equalsIgnoreCase("System Group: Family")) {
			result = "家人";
		} else if (source.equalsIgnoreCase("System Group: Coworkers")) {
			result = "同事";
		} 

		return result;
	}

	/**
	 * Only clears the app-side contact table through ContactDao; nothing is written. It does
	 * nothing while contactService is still null, that is before any getInstance call.
	 */
	public static void saveContactsToCache() {
		try {
			if(contactService != null)	contactService.deleteFromTable(ContactSchema.contactTable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes a fixed set of full-width and ASCII punctuation marks and spaces, one pattern at a
	 * time. Only the parentheses need escaping, since replaceAll takes a regex and the other
	 * patterns hold no metacharacters. Example: "Li (Work)-1" becomes "LiWork1".
	 */
	static String stripSpecialChars(String str) {
		String dest = str.replaceAll("《", "");
		dest = dest.replaceAll("》", "");
		dest = dest.replaceAll("！", "");
		dest = dest.replaceAll("￥", "");
		dest = dest.replaceAll("【", "");
		dest = dest.replaceAll("】", "");
		
		dest = dest.replaceAll("（", "");
		dest = dest.replaceAll("）", "");
		dest = dest.replaceAll("－", "");
		dest = dest.replaceAll("；", "");
		dest = dest.replaceAll("：", "");
		
		dest = dest.replaceAll("”", "");
		dest = dest.replaceAll("“", "");
		dest = dest.replaceAll("。", "");
		dest = dest.replaceAll("，", "");
		dest = dest.replaceAll("、", "");

		dest = dest.replaceAll("？", "");
		dest = dest.replaceAll(" ", "");
		dest = dest.replaceAll("-", "");
		dest = dest.replaceAll(",", "");
		dest = dest.replaceAll("\\(", "");
		dest = dest.replaceAll("\\)", "");
		dest = dest.replaceAll(";", "");

		return dest;
	}

	/**
	 * Starts a ReloadTask on a new thread on every call; unlike startLoading, it is not guarded by
	 * loading.
	 */
	public final void reloadContacts() {
		Thread thread = new Thread(new ReloadTask(this));
		thread.start();
	}

	/**
	 * Starts a RefreshTask on a new thread on every call.
	 */
	public final void reloadFavorites() {
		Thread thread = new Thread(new RefreshTask(this));
		thread.start();
	}
	
	/**
	 * Returns every phone row of a contact id as number and type pairs, using the same query as
	 * toContactInfo; an error gives an empty or partial list.
	 */
	private static ArrayList<StringPair> loadPhones(String id) {
		Cursor cursor = null;
		ArrayList<StringPair> phones = new ArrayList<StringPair> ();
		try {
			String[] projection = {ContactsContract.Data.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER,
					ContactsContract.CommonDataKinds.Phone.TYPE};
			
			cursor = context.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection,
					ContactsContract.Data.CONTACT_ID + " = ?",
					new String[]{id},
					null);
			
			while (cursor.moveToNext()) {

				// Retrieve the values.
				String number = cursor.getString(cursor.getColumnIndex("data1"));
				String type = cursor.getString(cursor.getColumnIndex("data2"));
				
				StringPair phone = new StringPair(number,type);
				phones.add(phone);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phones;
	}
	
	/**
	 * Runs condition as a raw selection on the Data table and fills one CallRecord, each row
	 * overwriting the previous, so the last row wins. Fields are reused as in toContactInfo,
	 * except that name holds PinyinConv.GetLastChineseWord of the display name and matches is
	 * reloaded for each row's contact id. No rows give an empty record.
	 */
	public static CallRecord getContactDetail(String condition) {
		
		CallRecord cr = new CallRecord();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME, 
						ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.Data.RAW_CONTACT_ID},
				condition,
				null,
				null);
		if (cursor.getCount() > 0) {
			
			while (cursor.moveToNext()) {
				cr.flag = cursor.getInt(cursor.getColumnIndex("contact_id"));
				cr.phone = cursor.getString(cursor.getColumnIndex("display_name"));
				cr.name = PinyinConv.GetLastChineseWord(cr.phone);
				cr.position = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
				cr.pinyin = cursor.getString(cursor.getColumnIndex("custom_ringtone"));
				cr.matches = loadPhones(""+cr.flag);
			}
		}
		return cr;
	}
	
	/**
	 * Returns the live list, not a copy, so callers see the loader's later changes.
	 */
	public final CopyOnWriteArrayList<ContactBean> getContacts() {
		return contacts;
	}

	public final ArrayList<ContactBean> getFavorites() {
		return favorites;
	}

	/**
	 * Returns cachedContacts, the sorted app-side contacts.
	 */
	public final ArrayList<ContactBean> getSortedContacts() {
		return cachedContacts;
	}
	
	/**
	 * Returns the name of the first device bean that holds phone exactly, "" when none does or
	 * phone is null or empty. The labelled break leaves both loops at the first hit.
	 */
	public final String getContactName(String phone) {

        if (null != phone && !"".equals(phone)) {
            String name = "";
            Iterator<ContactBean> itor = contacts.iterator();
            loop:while(itor.hasNext())
            {
                    ContactBean contact = itor.next();
                    
                    Iterator<String> num = contact.phones_.iterator();
                    while(num.hasNext())
                    {
                        String string = num.next();
                                if (string.equals(phone)) {
                                    name = contact.contactName_;
                                    break loop;
                            }
                    }
            }
            return name;
        }
        return "";
	}
	
	/**
	 * Returns the first element of ContactDao's location lookup; it needs contactService, which
	 * getInstance sets.
	 */
	public static String getPhoneAddress(String phone) {
		return contactService.lookupPhoneLocation(phone)[0];
	}

	/**
	 * Returns the live map that the group methods and loadGroupMembers change.
	 */
	public final HashMap<Integer, ArrayList<ContactBean>> getGroupMembers() {
		return groupMembers;
	}

	/**
	 * Returns the live map that loadGroupMembers rebuilds.
	 */
	public final HashMap<Integer, ArrayList<ContactBean>> getUnmatchedContacts() {
		return unmatchedContacts;
	}
	
	/**
	 * Lists the groups a raw contact belongs to, one ItemInfo per distinct group id, with
	 * translated titles. Groups without a title row, with an empty title, or with the title that
	 * translateGroupTitle gives "System Group: My Contacts" are left out.
	 */
	public static List<ItemInfo> getGroupsOfRawContact(int rawContactId) {
		Cursor a_cur = context.getContentResolver().query(
				ContactsContract.Data.CONTENT_URI,
				null,
				ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID
						+ " = " + rawContactId
						+ " AND "
						+ ContactsContract.Data.MIMETYPE
						+ "='vnd.android.cursor.item/group_membership'", null,
				null);
		List<ItemInfo> groups = new ArrayList<ItemInfo>();
		while (a_cur.moveToNext()) {
			ItemInfo info = new ItemInfo();
			info.type = a_cur
					.getInt(a_cur
							.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID));

			Cursor gCur = context.getContentResolver().query(
					ContactsContract.Groups.CONTENT_URI,
					new String[] { ContactsContract.Groups.TITLE },
					ContactsContract.Groups._ID + "=" + info.type, null, null);

			if (gCur.moveToFirst()) {
				info.text = translateGroupTitle(gCur.getString(gCur
						.getColumnIndex(ContactsContract.Groups.TITLE)));
			}
			gCur.close();

			if (info.text != null && !"".equals(info.text)) {
				// The size check only skips the duplicate scan for the first group; both branches
				// apply the same title rule.
				if (groups.size() > 0) {
					boolean exist = false;
					for (ItemInfo gi : groups) {
						if (gi.type == info.type) {
							exist = true;
							break;
						}
					}

					if (!exist && !info.text.equals("未分组")) {
						groups.add(info);
					}

				} else {
					if (!info.text.equals("未分组")) {
						groups.add(info);
					}
				}
			}

		}

		return groups;
	}

}
