/*
 * Lists contacts for the invite screen, one row per ContactBean showing its name and a check icon.
 * Check state is kept in the boolean array checked, indexed by row position and sized from items
 * when the adapter is built. Other classes flip its entries and call notifyDataSetChanged to
 * redraw.
 */
package com.cm.app.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;

import java.util.List;

/**
 * 邀请好友时使用的联系人列表适配器.
 */
public final class InviteFriendAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Raw list of ContactBean; getView casts each element.
	 */
	public List items = null;
	/**
	 * Set and cleared by the select-all button's listener to track whether it last selected
	 * everything.
	 */
	public boolean allSelected = false;
	public boolean[] checked=null;

	public InviteFriendAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		checked = new boolean[items.size()];
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself, not the contact.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.invite_friend_list_item, null);
		((TextView)view.findViewById(R.id.InviteFriendName)).setText(((ContactBean)items.get(position)).contactName_);
		ImageView checkBox = (ImageView)view.findViewById(R.id.CheckBox);
		// The icon is tagged with its row position.
		checkBox.setTag(position);
		if(checked[position])
			checkBox.setBackgroundResource(R.drawable.sms_del_sel);//选中的样式
		else
			checkBox.setBackgroundResource(R.drawable.sms_selected);
		
		return view;
	}
	
}
