/*
 * Handles a tap on a contact row in one of two modes. When the adapter's showSelection is on, the
 * tap toggles the contact in the app-wide MaxContactApp.selectedContacts list of HashMaps,
 * refreshes the adapter and posts message 24 to its handler. Otherwise it manages a single
 * expandable menu under a row: any open menu is animated and detached, then a new one from
 * createExpandView is attached to the tapped row, unless that row was the one already open. The
 * adapter's headerView and lastPosition fields carry that single open menu from one click to the
 * next.
 */
package com.cm.app.contact;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.call.MaxContactApp;
import com.cm.app.tools.HBContactManage;
import com.cm.app.util.BottomMarginAnimation;

import java.util.HashMap;

final class ContactClickListener implements OnClickListener {
    final ContactListAdapter adapter;
    final ContactBean contact;
    final int position;

    ContactClickListener(final ContactListAdapter contactListAdapter, final ContactBean contactBean, final int i) {
        this.adapter = contactListAdapter;
        this.contact = contactBean;
        this.position = i;
    }

    @Override
    public final void onClick(final View view) {
        if (this.adapter.showSelection) {
            // Toggle the contact in the shared selection list
            boolean removed = false;
            // An entry matches when its CON_TYPE holds the contact id as a string, its FLAG equals
            // the adapter flag, and its CON_PHONE equals the first phone (flags 0 and 1) or the
            // account (flag 2). Only the first match is removed and the loop then breaks, so
            // removing while iterating never skips an index.
            for (int i = 0; i < MaxContactApp.selectedContacts.size(); i++) {
                if ((this.adapter.flag == 0 || this.adapter.flag == 1) && ((HashMap) MaxContactApp.selectedContacts.get(i)).get(HBContactManage.CON_TYPE).toString().equals("" + this.contact.id_) && ((HashMap) MaxContactApp.selectedContacts.get(i)).get(HBContactManage.CON_PHONE).equals(this.contact.phones_.size() > 0 ? this.contact.phones_.get(0) : "") && ((HashMap) MaxContactApp.selectedContacts.get(i)).get("FLAG").equals(this.adapter.flag)) {
                    MaxContactApp.selectedContacts.remove(i);
                    removed = true;
                    break;
                } else if (this.adapter.flag == 2 && ((HashMap) MaxContactApp.selectedContacts.get(i)).get(HBContactManage.CON_TYPE).toString().equals("" + this.contact.id_) && ((HashMap) MaxContactApp.selectedContacts.get(i)).get(HBContactManage.CON_PHONE).equals(this.contact.account_) && ((HashMap) MaxContactApp.selectedContacts.get(i)).get("FLAG").equals(this.adapter.flag)) {
                    MaxContactApp.selectedContacts.remove(i);
                    removed = true;
                    break;
                }
            }
            // With no match, an entry is built in the same shape the loop tests, so the next tap
            // on this contact finds and removes it. Any flag other than 0 or 1 takes the account
            // branch below.
            if (!removed) {
                final HashMap hashMap = new HashMap();
                if (this.adapter.flag == 0 || this.adapter.flag == 1) {
                    hashMap.put(HBContactManage.CON_NAME, this.contact.contactName_);
                    // An empty string stands in when there is no phone, as in the match test
                    // above.
                    hashMap.put(HBContactManage.CON_PHONE, this.contact.phones_.size() > 0 ? this.contact.phones_.get(0) : "");
                    hashMap.put(HBContactManage.IS_IM, "0");
                } else {
                    // The account doubles as the display name when the contact has no name, and
                    // the first phone, or an empty string, goes into CON_IM_PHONE.
                    String account = this.contact.contactName_ != null ? this.contact.contactName_ : this.contact.account_;
                    hashMap.put(HBContactManage.CON_NAME, account);
                    hashMap.put(HBContactManage.CON_PHONE, this.contact.account_);
                    hashMap.put(HBContactManage.IS_IM, "1");
                    hashMap.put(HBContactManage.CON_IM_PHONE, this.contact.phones_.size() > 0 ? this.contact.phones_.get(0) : "");
                }
                hashMap.put(HBContactManage.CON_TYPE, "" + this.contact.id_);
                // FLAG is stored as a boxed Integer, and the match test compares it with equals
                // against the boxed adapter flag, so storing it as a String would make every later
                // match fail.
                hashMap.put("FLAG", this.adapter.flag);
                MaxContactApp.selectedContacts.add(hashMap);
            }
            this.adapter.notifyDataSetChanged();
            this.adapter.handler.sendEmptyMessage(24);
            HBLog.d(MaxContactApp.selectedContacts.toString());
            return;
        }
        // Collapse the currently expanded menu before expanding the clicked row
        if (this.adapter.headerView != null && this.adapter.headerView.getVisibility() == 0) {
            final BottomMarginAnimation bottomMarginAnimation = new BottomMarginAnimation(this.adapter.headerView, 150);
            this.adapter.headerView.startAnimation(bottomMarginAnimation);
            // Rows are found by their position tag. If the previously expanded row is gone or has
            // no children, lastPosition is reset to -1, so the test below treats any tapped row as
            // new and opens a menu.
            final LinearLayout linearLayout = (LinearLayout) this.adapter.listView.findViewWithTag(this.adapter.lastPosition);
            if (linearLayout == null || linearLayout.getChildCount() <= 0) {
                this.adapter.lastPosition = -1;
            } else {
                linearLayout.removeView(this.adapter.headerView);
            }
            this.adapter.headerView = null;
        }
        // Example: tapping row 3 while row 3 is open removes its menu, keeps lastPosition at 3,
        // fails this test and sets lastPosition to -1, leaving the row closed. Tapping row 5
        // instead opens a menu under row 5 and records 5.
        if (this.adapter.lastPosition != this.position) {
            this.adapter.headerView = this.adapter.createExpandView(this.position);
            // The new menu fills the row's width and starts with a negative bottom margin before
            // BottomMarginAnimation runs on it.
            this.adapter.headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) this.adapter.headerView.getLayoutParams()).bottomMargin = -58;
            this.adapter.headerView.startAnimation(new BottomMarginAnimation(this.adapter.headerView, 150));
            this.adapter.handler.sendEmptyMessage(107);
            this.adapter.lastPosition = this.position;
            // The row is looked up only after lastPosition is updated, and the menu is added to
            // the LinearLayout tagged with this position.
            final LinearLayout linearLayout = (LinearLayout) this.adapter.listView.findViewWithTag(this.position);
            linearLayout.addView(this.adapter.headerView);
            return;
        }
        this.adapter.lastPosition = -1;
    }
}
