package com.cm.app.call;

import android.os.Message;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies contact names and pinyin data onto matching IM friends, then starts FriendContactMatcher
 * so favorites are matched only after this pass.
 */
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
    // The fullPinYin check on the first contact waits until contacts have been given their pinyin,
    // since those fields are copied onto friends.
    if ((this.activity.imApplication.contactList != null) && (this.activity.imApplication.contactList.size() > 0) && (ContactsManager.getInstance(this.activity.context).getContacts().size() > 0)
        && (((ContactBean) ContactsManager.getInstance(this.activity.context).getContacts().get(0)).fullPinYin != null))
    {
      ArrayList<ContactBean> localArrayList1 = new ArrayList<ContactBean>();
      localArrayList1.addAll(this.activity.imApplication.contactList);
      ArrayList<ContactBean> localArrayList2 = new ArrayList<ContactBean>();
      List localList = ContactsManager.getInstance(this.activity.context).getContacts();
      localArrayList2.addAll(localList);
      if ((localArrayList1.size() != 0) && (localArrayList2.size() != 0))
      {
        for (ContactBean localContactBean1 : localArrayList1)
        {
          if (localContactBean1 == null)
            continue;
          for (ContactBean localContactBean2 : localArrayList2)
          {
            if ((localContactBean2 != null) && (localContactBean1.phones_ != null) && (localContactBean1.phones_.size() > 0))
            {
              String str2 = PhoneNumberNormalizer.normalizePhone(localContactBean1.phones_.get(0));
              if ((localContactBean2.phones_ != null) && (localContactBean2.phones_.size() > 0)
                  && str2.equals(PhoneNumberNormalizer.normalizePhone(localContactBean2.phones_.get(0))))
              {
                localContactBean2.isIMFriend = true;
                localContactBean2.account_ = localContactBean1.account_;
                localContactBean2.isFreeCall = localContactBean1.isFreeCall;
                localContactBean1.contactName_ = localContactBean2.contactName_;
                localContactBean1.fullPinYin = localContactBean2.fullPinYin;
                localContactBean1.firstLetter_ = localContactBean2.firstLetter_;
                localContactBean1.allLetters_ = localContactBean2.allLetters_;
                localContactBean1.id_ = localContactBean2.id_;
                localContactBean1.rawContactId = localContactBean2.rawContactId;
                localContactBean1.ringtoneUri = localContactBean2.ringtoneUri;
                localContactBean1.isIMFriend = true;
                // The first matching contact wins; any later contacts with the same number are not
                // marked.
                break;
              }
            }
          }
        }
        // Code 17 carries the contacts and 18 the friends, both sent to dataHandler.
        Message localMessage1 = new Message();
        localMessage1.what = 17;
        localMessage1.obj = localArrayList2;
        this.activity.dataHandler.sendMessage(localMessage1);
        Message localMessage2 = new Message();
        localMessage2.what = 18;
        localMessage2.obj = localArrayList1;
        this.activity.dataHandler.sendMessage(localMessage2);
        HBLog.e("遍历好友与联系人");
        new Thread(new FriendContactMatcher(this.activity)).start();
      }
    }
  }
}
