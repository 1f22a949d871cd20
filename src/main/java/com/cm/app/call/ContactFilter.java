/*
 * Holds the shared state for uploading contacts. A new thread runs the load task, results come
 * back through a handler, and a result task records uploaded contacts in the local ContactDao.
 * excludeKnownContacts compares candidates with the contacts already stored so that only unknown
 * ones remain. The load task, result task and handler are each given this object when they are
 * built.
 */
package com.cm.app.call;

import android.content.Context;
import android.os.Handler;

import cm.max.contactdb.ContactDao;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactFilter {

    ContactDao contactCache;
    String label;
    String name;
    private Runnable loadTask;
    Runnable resultTask;
    /** 正在上传、成功后记入数据库的联系人 */
    List uploadList;
    Handler resultHandler;
    ContactsManager contactTools;
    Context context;

    public ContactFilter(Context context) {
        this.loadTask = new UploadContactsRunnable(this);
        this.resultTask = new UpdateContactDbRunnable(this);
        this.resultHandler = new UploadResultHandler(this);
        this.context = context;
        this.contactCache = new ContactDao(context);
        this.contactTools = ContactsManager.getInstance(context);
    }

    // Returns the contacts that have no phone already uploaded under the same name,
    // or null when nothing was uploaded yet or an error occurred
    final List excludeKnownContacts(List contacts) {
        List result;
        try {
            result = new ArrayList();
            List uploaded = this.contactCache.loadUploadContacts();
            // A missing or empty upload record makes the method return null, not the input list,
            // so null covers both this case and an error. An empty list means every contact was
            // already known.
            if ((uploaded != null) && (uploaded.size() != 0)) {
                for (ContactBean contact : (List<ContactBean>) contacts) {
                    // Contacts without phones are neither checked nor added, so they never appear
                    // in the result.
                    if ((contact.phones_ != null) && (contact.phones_.size() != 0)) {
                        Iterator<String> phones = contact.phones_.iterator();
                        boolean found = false;
                        while (phones.hasNext()) {
                            String phone = phones.next();
                            for (ContactBean known : (List<ContactBean>) uploaded) {
                                // Only the first stored phone of each uploaded entry is compared,
                                // and names must be exactly equal. For example, contact A with
                                // phones [x, y] is skipped if an uploaded A has phones_[0] equal
                                // to y. A null contact name throws here, and the catch then
                                // returns null.
                                if (contact.contactName_.equals(known.contactName_) && phone.equals(known.phones_.get(0))) {
                                    found = true;
                                    break;
                                }
                            }
                            // The inner break leaves only the loop over uploaded contacts, so this
                            // second break stops scanning the remaining phones after a match.
                            if (found) {
                                break;
                            }
                        }
                        if (!found) {
                            result.add(contact);
                        }
                    }
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final void startLoading() {
        // Each call starts a separate thread running the same loadTask instance.
        new Thread(loadTask).start();
    }
}
