/*
 * Background task, started by ContactFriendMatcher, that marks favorites whose normalized first
 * phone number equals an IM friend's first number. It works on new lists holding the friends and
 * favorites. It copies the IM account and free-call flag onto each matched favorite and the
 * favorite's name onto the friend. It then posts the favorites list as message 19 to the
 * activity's dataHandler.
 */
package com.cm.app.call;

import android.os.Message;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.util.ArrayList;

final class FriendContactMatcher implements Runnable
{
	final MaxContactApp activity;

	FriendContactMatcher(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	// Marks favorites whose first phone number matches an IM friend's
	@Override
	public final void run()
	{
		// With no friends or no favorites nothing is compared and no message is posted.
		if ((this.activity.imApplication.contactList != null) && (this.activity.imApplication.contactList.size() > 0) && (ContactsManager.getInstance(this.activity.context).getFavorites().size() > 0))
		{
			ArrayList<ContactBean> listFavoritesIM = new ArrayList<ContactBean>();
			listFavoritesIM.addAll(this.activity.imApplication.contactList);
			ArrayList<ContactBean> listFavoritesContacts = new ArrayList<ContactBean>();
			listFavoritesContacts.addAll(ContactsManager.getInstance(this.activity.context).getFavorites());
			if ((listFavoritesIM.size() != 0) && (listFavoritesContacts.size() != 0))
			{
				for (ContactBean favorite : listFavoritesContacts)
				{
					if (favorite == null)
						continue;
					for (ContactBean friend : listFavoritesIM)
					{
						if ((friend != null) && (favorite.phones_ != null) && (favorite.phones_.size() > 0))
						{
							String normalizedContact = PhoneNumberNormalizer.normalizePhone(favorite.phones_.get(0));
							if ((friend.phones_ != null) && (friend.phones_.size() > 0)
									&& normalizedContact.equals(PhoneNumberNormalizer.normalizePhone(friend.phones_.get(0))))
							{
								// There is no break after a match, so a favorite is checked
								// against every friend and the last matching friend's account and
								// flag win.
								favorite.isIMFriend = true;
								favorite.account_ = friend.account_;
								favorite.isFreeCall = friend.isFreeCall;
								friend.contactName_ = favorite.contactName_;
								friend.isIMFriend = true;
							}
						}
					}
				}
				Message message = new Message();
				message.what = 19;
				message.obj = listFavoritesContacts;
				this.activity.dataHandler.sendMessage(message);
				HBLog.e("遍历好友与收藏人");
			}
		}
	}
}
