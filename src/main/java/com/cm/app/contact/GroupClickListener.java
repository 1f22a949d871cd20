/*
 * Toggles a whole group's selection when its check icon is clicked. The adapter's stored flag
 * chooses between removing the group's contacts and adding all of them.
 */
package com.cm.app.contact;

import android.view.View;
import android.view.View.OnClickListener;

import com.cm.app.tools.ItemInfo;

final class GroupClickListener implements OnClickListener {
	final ContactGroupAdapter2 adapter;
	final ItemInfo group;
	
    GroupClickListener(ContactGroupAdapter2 adapter,
                              ItemInfo group)
    {
        this.adapter = adapter;
        this.group = group;
    }

	public final void onClick(View view) {
		if((Boolean)adapter.groupChecked.get(group.type)){
			adapter.groupChecked.put(group.type, false);
			adapter.deselectGroup(group.type);
		}
		else{
			adapter.groupChecked.put(group.type, true);
			adapter.deselectGroup(group.type);
			adapter.selectGroup(group.type);
		}
        // Flags are then recomputed from the actual selection, which may replace the value set
        // above, before the labels and list refresh.
        adapter.updateGroupCheckStates();
        adapter.updateButtons();
        adapter.notifyDataSetChanged();
	}
}
