/*
 * Lists group names from ItemInfo entries, one contact_group_item row each, and reuses each row's
 * ContactGroupHolder from the view tag.
 */
package com.cm.app.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

public final class ContactGroupAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;
	private ContactGroupHolder holder;

	public ContactGroupAdapter(Context context, ArrayList list) {
		this.context = context;
		// Copies the given items into a list of its own, so later changes to the caller's list are
		// not seen.
		items = new ArrayList();
		this.items.addAll(list);
	}

	/**
	 * Replaces the contents in place; the adapter is not notified here, so callers must call
	 * notifyDataSetChanged.
	 */
	public final void setItems(ArrayList list) {
		items.clear();
		items.addAll(list);
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View conView = convertView;
		try {
			if (conView != null)
				holder = (ContactGroupHolder) conView.getTag();
			else {
				conView = LayoutInflater.from(context).inflate(
						R.layout.contact_group_item, null, false);
				holder = new ContactGroupHolder(this);
				holder.groupName = (TextView) conView.findViewById(R.id.group_name);
				conView.setTag(holder);
			}
			// Every item must be an ItemInfo; any failure, including a bad cast, is printed and
			// the row is returned as it stands.
			holder.groupName.setText(((com.cm.app.tools.ItemInfo) items
					.get(position)).text);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return conView;
	}
}
