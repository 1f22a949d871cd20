/*
 * Applies a phone number picked for a speed-dial slot of HBFastCallSetting; message 100 carries
 * the number. The number is looked up in the contacts to fill the slot's number, name and photo
 * id. The slot is the FastCallContact whose key equals selectedIndex, and the change goes both to
 * it and to the parallel phones, names and ids arrays. All three arrays are then saved to
 * preferences as comma-joined strings and the list adapter is refreshed.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;

import java.util.List;

final class FastCallHandler extends Handler
{
  final HBFastCallSetting setting;

  FastCallHandler(HBFastCallSetting fastcallsetting)
  {
    setting = fastcallsetting;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
        break;
    case 100:
    	String phone = (String)message.obj;
        // Null or empty numbers are ignored, and the adapter is not refreshed.
        if (phone != null && !"".equals(phone))
        {
          ContactBean contact = ContactsManager.getInstance(this.setting).findByPhone(phone);
          for (FastCallContact mFastCallContact : (List<FastCallContact>) this.setting.contacts)
          {
            if (!mFastCallContact.key.equals("" + this.setting.selectedIndex))
              continue;
            if (contact != null)
            {
              mFastCallContact.phoneNumber = contact.phones_.get(0);
              mFastCallContact.displayName = contact.contactName_;
              mFastCallContact.photoId = contact.id_;
              this.setting.phones[this.setting.selectedIndex] = contact.phones_.get(0);
              this.setting.names[this.setting.selectedIndex] = mFastCallContact.displayName;
              this.setting.ids[this.setting.selectedIndex] = "" + mFastCallContact.photoId;
            }
            else
            {
              mFastCallContact.phoneNumber = phone;
              mFastCallContact.displayName = " ";
              mFastCallContact.photoId = -1;
              this.setting.phones[this.setting.selectedIndex] = phone;
              this.setting.names[this.setting.selectedIndex] = " ";
              this.setting.ids[this.setting.selectedIndex] = "-1";
            }
            String joinedPhones = "";
            String joinedNames = "";
            String joinedIds = "";
            // store the slots as comma-separated lists
            for (int i = 0; i < this.setting.phones.length; i++)
            {
              joinedPhones = joinedPhones + this.setting.phones[i];
              joinedNames = joinedNames + this.setting.names[i];
              joinedIds = joinedIds + this.setting.ids[i];
              // Commas go only between entries, so phones 1, 2 and 3 become "1,2,3".
              if (i != this.setting.phones.length - 1)
              {
                joinedPhones = joinedPhones + ",";
                joinedNames = joinedNames + ",";
                joinedIds = joinedIds + ",";
              }
            }
            this.setting.prefsEditor.putString("phone", joinedPhones);
            this.setting.prefsEditor.putString("name", joinedNames);
            this.setting.prefsEditor.putString("id", joinedIds);
            this.setting.prefsEditor.commit();
            // Only the first matching slot is updated and saved.
            break;
          }

          this.setting.adapter.notifyDataSetChanged();
        }
      break;
    }
  }
}
