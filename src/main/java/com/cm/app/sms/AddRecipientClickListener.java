/*
 * Adds a suggested contact to the recipients when its row is tapped on the new-message screen. The
 * view's tag is the index into the activity's contact list. The listener copies that contact's
 * name and phone into a new recipient map, shows the recipient panel and greys out the tapped row.
 */
package com.cm.app.sms;

import android.view.View;
import android.widget.TextView;

import com.cm.app.tools.HBContactManage;

import java.util.HashMap;

/**
 * 添加收件人处理事件
 * @see HBCreateComMessageApp
 *
 */
final class AddRecipientClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    AddRecipientClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    }


    public final void onClick(View v) {
        // The tag must be an Integer index set on the row; a missing tag throws when it is
        // unboxed.
        int index = (Integer) v.getTag();
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put(HBContactManage.CON_NAME,
        		activity.contactList.get(index).key);
        maps.put(HBContactManage.CON_PHONE,
        		activity.contactList.get(index).value);
        maps.put("tag", index);
        activity.recipients.add(maps);
        activity.recipientPanel.setVisibility(View.VISIBLE);
        activity.recipientBox.setHint("");
        ((TextView) v).setClickable(false);
        ((TextView) v).setTextColor(0xFFBBBBBB);
        // Refreshes the recipient list view so the new entry appears.
        activity.recipientAdapter.notifyDataSetChanged();
    }

}
