/*
 * Handles a tap on a contact row of ContactSearchAdapter. In single mode it hands the contact back
 * to the caller and closes the activity; in multiple mode it toggles the contact's selection.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.max.webinterface.bean.ContactBean;

final class ContactClickListener implements View.OnClickListener{
    final ContactBean contact;
    final ContactSearchAdapter parent;

    ContactClickListener(ContactSearchAdapter contactsearchadapter, ContactBean contactbean) {
        parent = contactsearchadapter;
        contact = contactbean;
    }

    @Override
    public final void onClick(View view) {
        if (!parent.app.isMultiple) {
            // Reuses the activity's own launch intent as the result intent, carrying the
            // serialized contact under "CONTACT".
            Intent intent = parent.app.getIntent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("CONTACT", contact);
            intent.putExtras(bundle);
            parent.app.setResult(Activity.RESULT_OK, intent);
            parent.app.finish();
            return;
        }
        
        // Membership is decided by parent.isSelected. Buttons and rows are refreshed after either
        // branch so the checkmarks match selectedItems.
        boolean flag=parent.isSelected(contact);
        if (flag)
        {
            parent.app.selectedItems.remove(contact);
        } else
        {
            parent.app.selectedItems.add(contact);
        }
        parent.updateSelectionButtons();
        parent.notifyDataSetChanged();
        return;
    }
}
