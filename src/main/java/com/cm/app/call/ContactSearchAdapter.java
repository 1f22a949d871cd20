/*
 * Backs a contact list whose data all lives on the AddressBookApp passed in. The adapter reads
 * that object's contacts list, selected set, multi-select flag and search keyword directly, and
 * setContacts swaps the list on that same object. getView binds each row from the contact at that
 * position and highlights the first match of the keyword in the name. In multi-select mode it also
 * shows the row's check icon and refreshes the activity's confirm and select-all button text.
 * findByFirstLetter collects up to five distinct leading characters of names filed under a given
 * letter. Filtering is handed to a ContactFilter2 created on first request, and row clicks go to a
 * ContactClickListener made for each bound row.
 */
package com.cm.app.call;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.tools.ContactsManager;

import java.util.ArrayList;
import java.util.List;

public final class ContactSearchAdapter extends BaseAdapter implements
		Filterable {
	/**
	 * Created on the first getFilter call and reused afterwards.
	 */
	private ContactFilter2 filter;
	
	final AddressBookApp app;
	/**
	 * Scratch field overwritten with the name of whichever contact was last scanned or bound; each
	 * method sets it before reading it.
	 */
	private String Contact;
	
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call before using it.
	 */
	private ItemViewHolder holder;
	
	public ContactSearchAdapter(AddressBookApp addressBookActivity) {
		app = addressBookActivity;
	}

	/**
	 * 更新“确定(n)”和“全选/取消全选”按钮的文字.
	 */
	final void updateSelectionButtons() {
		app.selectOkButton.setText("确定(" + app.selectedItems.size() + ")");
		// Equal sizes are taken as everything selected, e.g. 5 of 5 shows 取消全选 and 4 of 5 shows
		// 全选.
		if (app.selectedItems.size() == app.contacts.size())
			app.selectAllButton.setText("取消全选");
		else
			app.selectAllButton.setText("全选");
	}

	boolean isSelected(ContactBean bean) {
		return app.selectedItems.contains(bean);
	}

	/**
	 * Linear scan that returns true as soon as any entry's label equals the given initial, and
	 * false for an empty list.
	 */
	private static boolean containsInitial(String initial,
			ArrayList<TaggedValue> list) {
		boolean flag = false;
		for (int i = 0;; i++) {
			if (i >= list.size())
				break;
			if (list.get(i).label.equals(initial)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns at most five entries, one per distinct first character among names whose
	 * firstLetter_ matches letter ignoring case, each tagged with the index of the first contact
	 * carrying it; the list is empty when contacts is null or nothing matches.
	 */
	public final ArrayList<TaggedValue> findByFirstLetter(String letter) {
		int i = 0;
		ArrayList<TaggedValue> arrayList = new ArrayList<TaggedValue>();
		if (app.contacts != null) {
			for (i = 0;; i++) {
				if (i >= app.contacts.size()) {
					break;
				} else {
					if (((ContactBean) app.contacts.get(i)).firstLetter_ == null
							|| !((ContactBean) app.contacts.get(i)).firstLetter_
									.equalsIgnoreCase(letter))
						continue;
					Contact = ((ContactBean) app.contacts.get(i)).contactName_;
	
					// E.g. for letter z, names 张三, 赵四, 张五 in that order give initials 张 (count 0)
					// and 赵 (count 1); 张五 adds nothing.
					String s = Contact.substring(0, 1);
					if (!containsInitial(s, arrayList)) {
						TaggedValue tag = new TaggedValue();
						tag.count=i;
						if (Contact != null)
							tag.label = s;
						arrayList.add(tag);
					}
					// Once five initials are collected the loop falls through to the break below
					// and ends.
					if (arrayList.size() < 5)
						continue;
				}
				break;
			}
		}
		return arrayList;
	}

	/**
	 * Assigns the list on the activity itself, so the activity and this adapter keep seeing the
	 * same list.
	 */
	public final void setContacts(List<ContactBean> contacts) {
		app.contacts = contacts;
	}

	@Override
	public final int getCount() {
		// Requires app.contacts to be non-null.
		return app.contacts.size();
	}

	@Override
	public final Filter getFilter() {
		if (null == filter)
			filter = new ContactFilter2(this);
		return filter;
	}


	@Override
	public final Object getItem(int position) {
		return app.contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// Views are inflated and looked up once, then cached in the row's tag and reused through
		// convertView.
		if (null == convertView) {
			holder = new ItemViewHolder(this);
			convertView = LayoutInflater.from(app).inflate(
					R.layout.addressbooks_item, null);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.btn_item_head);
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.tet_item_name));
			holder.phoneView = ((TextView) convertView
					.findViewById(R.id.tet_item_phone));
			holder.itemLayout = ((LinearLayout) convertView
					.findViewById(R.id.item_leftshow_layout));
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.chooseImg));
			convertView.setTag(holder);
		} else
			holder = ((ItemViewHolder) convertView.getTag());
		// Even rows get the lighter grey and odd rows the darker, giving alternating stripes.
		if (position % 2 == 0)
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		else
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		ContactBean bean = (ContactBean) this.app.contacts
				.get(position);
		
		if (app.isMultiple) {
			holder.imageView.setVisibility(View.VISIBLE);
			// Selection is tested by membership in the activity's selectedItems, so it follows
			// that collection's equality rules.
			boolean selected = app.selectedItems.contains(bean);
			if (selected)
				holder.imageView.setBackgroundResource(R.drawable.sms_del_sel);
			else
				holder.imageView.setBackgroundResource(R.drawable.sms_selected);

			// Button text is refreshed for each row bound while multi-select is on, so it tracks
			// selection changes whenever the list redraws.
			updateSelectionButtons();
		}
		
		this.Contact = bean.contactName_;
		if(bean!=null){
			
			// Shows the first phone number, so the contact needs at least one entry in phones_.
			holder.phoneView.setText(bean.phones_.get(0));
			
			//姓名上字符的颜色匹配
			String target = Contact;
			// Highlighting happens only when the name contains a non-empty keyword; e.g. name 张三丰
			// with keyword 三 colours the span from 1 to 2, and only the first occurrence is
			// coloured because indexOf is used.
			if(target!=null&&app.searchKeyword!=null&&!"".equals(app.searchKeyword)&&target.contains(app.searchKeyword)){
				android.text.SpannableStringBuilder builder = null;
				int coloredStart=0;
				int coloredEnd=0;
				int currentColor = Color.parseColor("#015FA6");
				TextView t = holder.nameView;
				coloredStart = target.indexOf(app.searchKeyword);
				coloredEnd = target.indexOf(app.searchKeyword)+app.searchKeyword.length();
				
				builder = new SpannableStringBuilder(target);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(currentColor);

				builder.setSpan(colorSpan, coloredStart, coloredEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				t.setText(builder);
			}else{
				holder.nameView.setText(Contact);
			}
			
			// The contact's photo, loaded by id, becomes the head view's background, with a
			// default user image when none is returned; the text is cleared in both cases.
			Drawable drawable= ContactsManager.loadContactPhoto(app.getContentResolver(), bean.id_);
			
			if(drawable!=null){
				holder.addressView.setText("");
				holder.addressView.setBackgroundDrawable(drawable);
			} else {
				holder.addressView.setText("");
				holder.addressView.setBackgroundResource(R.drawable.btn_default_user);
			}
			
			
		}
		// A fresh listener bound to this row's bean replaces any earlier one on a recycled view.
		holder.itemLayout.setOnClickListener(new ContactClickListener(this, bean));
		return convertView;
	}
}
