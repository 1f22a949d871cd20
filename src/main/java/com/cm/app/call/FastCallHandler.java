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
    	String s = (String)message.obj;
        if (s != null && !"".equals(s))
        {
          ContactBean localContactBean = ContactsManager.getInstance(this.setting).findByPhone(s);
          for (FastCallContact mFastCallContact : (List<FastCallContact>) this.setting.contacts)
          {
            if (!mFastCallContact.key.equals("" + this.setting.selectedIndex))
              continue;
            if (localContactBean != null)
            {
              mFastCallContact.phoneNumber = ((String)localContactBean.phones_.get(0));
              mFastCallContact.displayName = localContactBean.contactName_;
              mFastCallContact.photoId = localContactBean.id_;
              this.setting.phones[this.setting.selectedIndex] = ((String)localContactBean.phones_.get(0));
              this.setting.names[this.setting.selectedIndex] = mFastCallContact.displayName;
              this.setting.ids[this.setting.selectedIndex] = "" + mFastCallContact.photoId;
            }
            else
            {
              mFastCallContact.phoneNumber = s;
              mFastCallContact.displayName = " ";
              mFastCallContact.photoId = -1;
              this.setting.phones[this.setting.selectedIndex] = s;
              this.setting.names[this.setting.selectedIndex] = " ";
              this.setting.ids[this.setting.selectedIndex] = "-1";
            }
            String str1 = "";
            String str2 = "";
            String str3 = "";
            // store the slots as comma-separated lists
            for (int i = 0; i < this.setting.phones.length; i++)
            {
              str1 = str1 + this.setting.phones[i];
              str2 = str2 + this.setting.names[i];
              str3 = str3 + this.setting.ids[i];
              if (i != this.setting.phones.length - 1)
              {
                str1 = str1 + ",";
                str2 = str2 + ",";
                str3 = str3 + ",";
              }
            }
            this.setting.prefsEditor.putString("phone", str1);
            this.setting.prefsEditor.putString("name", str2);
            this.setting.prefsEditor.putString("id", str3);
            this.setting.prefsEditor.commit();
            break;
          }

          this.setting.adapter.notifyDataSetChanged();
        }
      break;
    }
  }
}
