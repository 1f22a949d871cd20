/*
 * Item click handler for the multi-choice dialog. It toggles the clicked item in the shared
 * MultiChoiceDialog selection and refreshes the adapter so the marks redraw.
 */
package com.cm.app.tools;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

final class ContactChoiceClickListener implements AdapterView.OnItemClickListener {
	final BaseAdapter adapter;
	final ArrayList items;

	ContactChoiceClickListener(ArrayList items, BaseAdapter adapter){
		this.items = items;
		this.adapter = adapter;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Membership is decided by the type field, matching the adapter's check.
		boolean flog2 = false;
		for (int i = 0; i < MultiChoiceDialog.selectedItems.size(); i++) {
			if(((ItemInfo)MultiChoiceDialog.selectedItems.get(i)).type == ((ItemInfo)items.get(position)).type){
				flog2 = true;
				break;
			}
		}
		if(flog2){
			for (int i = 0; i < MultiChoiceDialog.selectedItems.size(); i++) {
				if(((ItemInfo)MultiChoiceDialog.selectedItems.get(i)).type == ((ItemInfo)items.get(position)).type){
					// Only the first selected entry with that type is removed. The break stops the
					// loop right after the removal shifts later indices.
					MultiChoiceDialog.selectedItems.remove(i);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		else{
			// The clicked item's own object is added, so the selection can mix these instances
			// with preselected ones.
			MultiChoiceDialog.selectedItems.add(items.get(position));
			adapter.notifyDataSetChanged();
		}
  }
	
}
