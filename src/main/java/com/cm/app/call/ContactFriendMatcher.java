/*
 * Background task that cross-links IM friends with phone contacts by comparing the normalized
 * first phone number of each. It snapshots both lists into new ArrayLists. It copies the IM
 * account and free-call flag onto matched contacts, and the contact's name, pinyin, letters, ids
 * and ringtone onto matched friends. It then posts the contacts as message 17 and the friends as
 * message 18 to the activity's dataHandler. Last, it starts FriendContactMatcher to do the same
 * for favorites.
 */
package com.cm.app.call;

import android.os.Message;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.util.ArrayList;
import java.util.List;

final class ContactFriendMatcher
  implements Runnable
{
  final MaxContactApp activity;

  ContactFriendMatcher(MaxContactApp maxContact)
  {
    activity = maxContact;
  }

  // Copies contact details onto IM friends whose first phone number matches a contact
  @Override
  public final void run()
  {
    // Runs only when there are friends, at least one contact, and the first contact already has
    // its pinyin filled in; otherwise nothing is posted and the favorites pass never starts.
    if ((this.activity.imApplication.contactList != null) && (this.activity.imApplication.contactList.size() > 0) && (ContactsManager.getInstance(this.activity.context).getContacts().size() > 0)
        && (ContactsManager.getInstance(this.activity.context).getContacts().get(0).fullPinYin != null))
    {
      // The loops walk new lists so the shared lists are not iterated directly, but the beans in
      // them are the same objects and are modified in place.
      ArrayList<ContactBean> friends = new ArrayList<ContactBean>();
      friends.addAll(this.activity.imApplication.contactList);
      ArrayList<ContactBean> contacts = new ArrayList<ContactBean>();
      List allContacts = ContactsManager.getInstance(this.activity.context).getContacts();
      contacts.addAll(allContacts);
      if ((friends.size() != 0) && (contacts.size() != 0))
      {
        for (ContactBean friend : friends)
        {
          if (friend == null)
            continue;
          for (ContactBean contact : contacts)
          {
            if ((contact != null) && (friend.phones_ != null) && (friend.phones_.size() > 0))
            {
              // Only the first number on each side is ever compared, so a contact whose matching
              // number is second or later stays unlinked.
              String friendPhone = PhoneNumberNormalizer.normalizePhone(friend.phones_.get(0));
              if ((contact.phones_ != null) && (contact.phones_.size() > 0)
                  && friendPhone.equals(PhoneNumberNormalizer.normalizePhone(contact.phones_.get(0))))
              {
                contact.isIMFriend = true;
                contact.account_ = friend.account_;
                contact.isFreeCall = friend.isFreeCall;
                friend.contactName_ = contact.contactName_;
                friend.fullPinYin = contact.fullPinYin;
                friend.firstLetter_ = contact.firstLetter_;
                friend.allLetters_ = contact.allLetters_;
                friend.id_ = contact.id_;
                friend.rawContactId = contact.rawContactId;
                friend.ringtoneUri = contact.ringtoneUri;
                friend.isIMFriend = true;
                // Stops at the first matching contact, so a friend is linked to at most one
                // contact even if several share the number.
                break;
              }
            }
          }
        }
        Message contactsMessage = new Message();
        contactsMessage.what = 17;
        contactsMessage.obj = contacts;
        this.activity.dataHandler.sendMessage(contactsMessage);
        Message friendsMessage = new Message();
        friendsMessage.what = 18;
        friendsMessage.obj = friends;
        this.activity.dataHandler.sendMessage(friendsMessage);
        HBLog.e("遍历好友与联系人");
        new Thread(new FriendContactMatcher(this.activity)).start();
      }
    }
  }
}
