/*
 * List adapter for the multi-choice dialog. It shows each item's text and marks the item when an
 * entry with the same type is in the shared MultiChoiceDialog selection.
 */
package com.cm.app.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.app.R;

import java.util.ArrayList;

final class ContactChoiceAdapter extends BaseAdapter {
	/**
	 * Elements must be ItemInfo, since they are cast on every lookup.
	 */
	final ArrayList items;
	final Context context;

	/**
	 * 构造函数.
	 */
	ContactChoiceAdapter(Context context,ArrayList items){
		this.context = context;
		this.items = items;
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
		LayoutInflater factory = LayoutInflater.from(context);
		// A new row is inflated on every call and convertView is ignored, so rows are never
		// reused.
		View view = factory.inflate(R.layout.mult_dialog_item_layout,null);
		TextView label = (TextView) view.findViewById(R.id.groupName);
		ImageView iSel = (ImageView)view.findViewById(R.id.isSel);
		label.setText(((ItemInfo)items.get(position)).text);
		boolean flog2 = false;
		// Selection is matched by the int type field, not by object identity, so items that share
		// a type are marked together.
		for (int i = 0; i < MultiChoiceDialog.selectedItems.size(); i++) {
			if( ((ItemInfo)MultiChoiceDialog.selectedItems.get(i)).type == ((ItemInfo)items.get(position)).type ){
				flog2 = true;
				break;
			}
		}
		
		// Selected rows get the sms_del_sel background; all others get sms_selected.
		if(flog2){
			iSel.setBackgroundResource(R.drawable.sms_del_sel);
		}
		else{
			iSel.setBackgroundResource(R.drawable.sms_selected);
		}
		return view;
	}
}
