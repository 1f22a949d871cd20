/*
 * Creates a contact group from the name typed in the input dialog, which arrives as msg.obj under
 * code 100.
 */
package com.cm.app.call;

import android.os.Handler;
import android.os.Message;

import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.ItemInfo;

/**
 * Handler 处理类.
 * 
 */
final class ContactGroupHandler extends Handler {

    final ContactGroupManagerApp activity;

    ContactGroupHandler(final ContactGroupManagerApp groupApp) {
        this.activity = groupApp;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 100:
            String groupName = (String) msg.obj;
            // A null or empty name is dropped without any message.
            if (groupName == null || "".equals(groupName)) {
                break;
            }

            // Duplicates are checked by exact text, and only against the activity's
            // selectedContacts; a match shows a toast and creates nothing.
            for (ItemInfo item : (java.util.List<ItemInfo>) activity.selectedContacts) {
                if (item.text.equals(groupName)) {
                    new MyToast(activity, "已经存在'" + groupName + "'分组");
                    return;
                }
            }

            final ContactsManager manager = ContactsManager
                    .getInstance(activity);

            // The returned id goes into two separate ItemInfo objects: one in the activity list,
            // refreshed through its adapter, and one in the shared MaxContactApp.groupList.
            int groupId = manager.createGroup(groupName);

            activity.selectedContacts.add(new ItemInfo(groupId, groupName));
            activity.groupAdapter.notifyDataSetChanged();

            MaxContactApp.groupList.add(new ItemInfo(groupId, groupName));
            break;

        default:
            break;
        }
    }
}
