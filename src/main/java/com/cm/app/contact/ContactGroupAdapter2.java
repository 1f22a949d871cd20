/*
 * Supplies a two-level expandable list of contact groups and their contacts with check icons, and
 * keeps the selection the user builds. groups holds ItemInfo entries whose type keys the
 * groupContacts map of contact lists. selectedContacts holds the chosen ContactBean objects, and
 * groupChecked holds one flag per group type. Contacts are matched by equal id_ and equal first
 * phone, not by reference, so every add, remove and lookup repeats that test. Selection changes
 * run updateGroupCheckStates, then updateButtons, then notifyDataSetChanged, so flags, labels and
 * rows are redrawn together.
 */
package com.cm.app.contact;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.GroupListView;
import com.cm.app.tools.HBContactManage;
import com.cm.app.tools.ItemInfo;
import com.cm.app.tools.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 通讯录适配器，显示的是所有通讯录中的联系人
 */
public final class ContactGroupAdapter2 extends BaseExpandableListAdapter implements ListCallback{
	/**
	 * Used both for inflating layouts and, by ButtonClickListener, as the Activity to finish.
	 */
	Context context; 
	List groups;
	HashMap groupContacts; 
	private GroupListView groupListView;
	// 每个分组的chebox状态
	HashMap groupChecked;

	/**
	 * Maps a start position to the drop position from the last onItemMoved for it; getItemType
	 * reads it back.
	 */
	private HashMap groupTypes = new HashMap();
	/**
	 * A single listener serves both buttons and dispatches on the clicked view's id.
	 */
	private OnClickListener clickListener = new ButtonClickListener(this);
	Button confirmButton;
	Button selectAllButton;
	// 已经选中的联系人对象列表 
	ArrayList selectedContacts;

	public ContactGroupAdapter2(Context context,
			GroupListView groupListView,
			List groups, HashMap groupContacts, 
			Button confirmButton, Button selectAlButton) {
		this.context = context;
		this.groupListView = groupListView;
		this.groups = groups;
		this.groupContacts = groupContacts;
		this.confirmButton = confirmButton;
		this.selectAllButton = selectAlButton;

		this.confirmButton.setOnClickListener(clickListener);
		this.selectAllButton.setOnClickListener(clickListener);

		selectedContacts = new ArrayList();
		groupChecked = new HashMap();
		// Every listed group starts unchecked, so the later (Boolean) unboxing of groupChecked.get
		// never meets null for a listed group.
		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			ItemInfo group = (ItemInfo)iterator.next();
			groupChecked.put(group.type, false);
		}

		// 如果有联系人存在
		if(MaxContactApp.selectedContacts.size() > 0){
			for(int i=0;i<MaxContactApp.selectedContacts.size();i++){
				HashMap m = (HashMap)MaxContactApp.selectedContacts.get(i);
				for(Iterator iterator = groupContacts.keySet().iterator(); iterator.hasNext();){
					Integer key =(Integer)iterator.next();
					ArrayList contactList = (ArrayList)groupContacts.get(key);
					for(int m_i =0;m_i < contactList.size();m_i++){
						ContactBean bean = (ContactBean)contactList.get(m_i);
						if(bean.id_ == Integer.parseInt((String)m.get(HBContactManage.CON_TYPE) ) && bean.phones_.size() > 0 && !"".equals(m.get(HBContactManage.CON_PHONE)) && bean.phones_.get(0).equals(m.get(HBContactManage.CON_PHONE)))
						{  //匹配
							if(!isContactSelected(bean)){ //如果联系人没有选中，则添加
								selectedContacts.add(bean);
							}
							// break stops at the first match in this group's list, but the
							// remaining groups are still searched. isContactSelected keeps the
							// same contact from being added twice.
							break;
						}
					}
				}
			}
			// 更新分组检查状态
			updateGroupCheckStates();
			// 更新按钮
			updateButtons();
		}
	}

	/**
	 * 更新分组检查状态
	 */
	final void updateGroupCheckStates() {
		ContactBean contact, selectedContact;
		// n1 is the group's list size, and n2 counts the pairs of group contact and selected
		// contact that match. A group is checked only when n1 is non-zero and n1 equals n2, so a
		// group of 3 with all 3 selected is checked and an empty group never is. Every group type
		// needs a list in groupContacts, or the size() call throws.
		for (Iterator iterator1 = groups.iterator(); iterator1.hasNext();) {
			ItemInfo group = (ItemInfo) iterator1.next();
			int n1 = ((ArrayList)groupContacts.get(group.type)).size();
			int n2 = 0;
			for(Iterator iterator2 = ((ArrayList)groupContacts.get(group.type)).iterator();iterator2.hasNext();){
				contact = (ContactBean)iterator2.next();
				for(Iterator iterator3 = selectedContacts.iterator();iterator3.hasNext();){
					selectedContact = (ContactBean)iterator3.next();
					if(contact.id_ == selectedContact.id_ && contact.phones_.size() > 0 && selectedContact.phones_.size() > 0 && contact.phones_.get(0).equals(selectedContact.phones_.get(0))){
						n2++;
					}
				}
			}
			if(n1 != 0 && n1 == n2){
				groupChecked.put(group.type, true);
			}
			else{
				groupChecked.put(group.type, false);
			}
		}
	}

	/**
	 * 更新按钮
	 */
	final void updateButtons() {
		int k = selectedContacts.size();
		ArrayList list = new ArrayList();
		list.addAll(ContactsManager.getInstance(context).getContacts());
		int contactListSize = list.size();
		confirmButton.setText((new StringBuilder("确定(")).append(k).append(")").toString());
			// The select-all label switches to its cancel form only when the selection size equals
			// the total from ContactsManager, for example 12 selected of 12 contacts.
			if(k == contactListSize )
				selectAllButton.setText("取消全选");
			else
				selectAllButton.setText("全选");
	}

	/**
	 * 取消选择组中的联系人对象
	 */
	void deselectGroup(int type){
		// Removes from selectedContacts the entries that match a contact of the given group by id
		// and first phone. The group's own list is left as it is.
		for(Iterator c_iterator = ((ArrayList)groupContacts.get(type)).iterator();c_iterator.hasNext();){
			ContactBean contactOfParent = (ContactBean)c_iterator.next();
			for(int i=0;i<selectedContacts.size();i++){
				ContactBean contact = (ContactBean)selectedContacts.get(i);
				// 联系人如果存在，则撤销选中
				if(contactOfParent.id_ == contact.id_ && contactOfParent.phones_.size() > 0 && contact.phones_.size() > 0 && contactOfParent.phones_.get(0).equals(contact.phones_.get(0))){
					selectedContacts.remove(i);
				}
			}
		}
	}

	/**
	 * 判断联系人对象是否已经被被选中
	 */
	private boolean isContactSelected(ContactBean contact){
		// Returns true on the first selected contact with the same id_ and the same first phone. A
		// contact with an empty phones_ list never matches, so it always reads as unselected.
		boolean flag = false;
		for(Iterator c_iterator = selectedContacts.iterator();c_iterator.hasNext();){
			ContactBean selectedContact = (ContactBean)c_iterator.next();
			if(selectedContact.id_ == contact.id_ && selectedContact.phones_.size() > 0 && contact.phones_.size() > 0 && selectedContact.phones_.get(0).equals(contact.phones_.get(0))){
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 选中分组中的联系人对象
	 */
	final void selectGroup(int type){
		// With an empty selection, the whole group list is appended at once. Otherwise each
		// contact is appended only if no selected entry matches it, so repeated calls add no
		// duplicates.
		if(selectedContacts.size() > 0){
			boolean f;
			for (Iterator iterator1 = ((ArrayList)groupContacts.get(type)).iterator(); iterator1.hasNext();){
				ContactBean contact =(ContactBean)iterator1.next();
				f = false;
				for(Iterator iterator2 = selectedContacts.iterator();iterator2.hasNext();){
					ContactBean selectedContact = (ContactBean)iterator2.next();
					//联系人以存在则更新标志位
					if(contact.id_ == selectedContact.id_ && contact.phones_.size() > 0 && selectedContact.phones_.size() > 0 && contact.phones_.get(0).equals(selectedContact.phones_.get(0))){
						f = true;
						break;
					}
				}

				if(!f){
					selectedContacts.add(contact);
				}
			}
		}
		else{
			selectedContacts.addAll(((ArrayList)groupContacts.get(type)));
		}
	}

	@Override
	public final int getItemType(int listPosition) {
		// Returns the drop position that onItemMoved recorded for this position, or 0 when none
		// was recorded.
		if(groupTypes.containsKey(listPosition)){
			return (Integer)groupTypes.get(listPosition);
		}
		else{
			return 0;
		}
	}

	@Override
	public final int getItemSpan(int listPosition, int itemPosition) {
		// 最后一项返回 2，未展开时的拖动位置 (-1) 返回 0，其余返回 1
		if (itemPosition == getChildrenCount(listPosition) - 1) {
			return 2;
		} else if (itemPosition == -1
				&& !groupListView.isGroupExpanded(listPosition))
			return 0;
		else
			return 1;
	}

	@Override
	public final void bindItemView(int listPosition, View view) {
		// Flips the group's flag and selection like GroupClickListener does, then recomputes the
		// flags from the selection and refreshes the labels and rows.
		ImageView sel = (ImageView)view.findViewById(R.id.isSel);
		ItemInfo group = ((ItemInfo) groups.get(listPosition));
		if((Boolean)groupChecked.get(group.type)){
			sel.setBackgroundResource(R.drawable.sms_selected);
			this.groupChecked.put(group.type, false);
			this.deselectGroup(group.type);
		}
		else{
			sel.setBackgroundResource(R.drawable.sms_del_sel);
			this.groupChecked.put(group.type, true);
			this.deselectGroup(group.type);
			this.selectGroup(group.type);
		}
		this.updateGroupCheckStates();
		this.updateButtons();
		this.notifyDataSetChanged();
	}

	@Override
	public final void onItemViewChanged(View view, int listPosition) {
		// Fills a group item view with its name, contact count and check icon from groupChecked;
		// the group must already have a contact list.
		ItemInfo group = (ItemInfo) groups.get(listPosition);
		TextView groupNameTextView = (TextView) view.findViewById(R.id.groupName);
		groupNameTextView.setText(group.text);
		TextView textView = (TextView) view.findViewById(R.id.count);
		textView.setText((new StringBuilder())
				.append(((ArrayList) groupContacts.get(group.type))
						.size()).append("个联系人").toString());
		ImageView valueTextView = (ImageView) view.findViewById(R.id.groupIcon);
		valueTextView.setImageResource(R.drawable.arrows_bottom);
		ImageView sel = (ImageView)view.findViewById(R.id.isSel);
		if((Boolean)groupChecked.get(group.type)){
			sel.setBackgroundResource(R.drawable.sms_del_sel);
		}
		else{
			sel.setBackgroundResource(R.drawable.sms_selected);
		}
		
		if((Boolean)groupChecked.get(group.type)){
			sel.setBackgroundResource(R.drawable.sms_del_sel);
		}
		else{
			sel.setBackgroundResource(R.drawable.sms_selected);
		}
	}

	public final void toggleContact(ContactBean contact){
		// A selected contact is removed at the first index whose entry matches by id and first
		// phone, since the passed object may be a different instance. Otherwise the contact is
		// appended.
		if(this.isContactSelected(contact)){
			for(int i=0;i<selectedContacts.size();i++){
				ContactBean selectedContact = (ContactBean)selectedContacts.get(i);
				if(contact.id_ == selectedContact.id_ && contact.phones_.size() > 0 && selectedContact.phones_.size() > 0 && contact.phones_.get(0).equals(selectedContact.phones_.get(0))){
					selectedContacts.remove(i);
					break;
				}
			}
		}
		else{
			selectedContacts.add(contact);
		}
		this.updateGroupCheckStates();
		this.updateButtons();
		this.notifyDataSetChanged();
	}

	@Override
	public final void onItemMoved(int startPosition, int dropPosition) {
		// Only the mapping from start to drop position is stored; the order of groups and
		// groupContacts is unchanged.
		groupTypes.put(startPosition, dropPosition);
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) groupContacts.get(((ItemInfo) groups
				.get(groupPosition)).type)).get(childPosition);
	}

	/**
	 * Ids are just positions, which matches hasStableIds returning false.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View childView;
		// Reuses convertView when one is given, and inflates the child layout only when none is
		// supplied.
		if (convertView == null) {
			childView = LayoutInflater.from(context).inflate(
					R.layout.group_child_layout, null);
		} else
			childView = (View) convertView;
		// Rows alternate background: even positions 0, 2, 4 get the lighter gray 241, and odd
		// positions get 233.
		if (childPosition % 2 == 0) {
			childView.setBackgroundColor(Color.rgb(241, 241, 241));
		}else
            childView.setBackgroundColor(Color.rgb(233,233,233));
		ImageView sel = (ImageView)childView.findViewById(R.id.isSel);
		TextView name =(TextView)childView.findViewById(R.id.name);
		TextView phone =(TextView)childView.findViewById(R.id.phone);
		final int type = ((ItemInfo) groups.get(groupPosition)).type;
		final ContactBean contact = (ContactBean)((ArrayList)this.groupContacts.get(type)).get(childPosition);
		name.setText(contact.contactName_);
		// The first phone is shown. An empty phones_ list shows an empty phone text.
		phone.setText(contact.phones_.size() > 0 ? contact.phones_.get(0) : "");
		
		// 判断是否选中
		if(this.isContactSelected(contact)){
			sel.setBackgroundResource(R.drawable.sms_del_sel);
		}
		else{
			sel.setBackgroundResource(R.drawable.sms_selected);
		}
		// A new listener is set on every bind because recycled views are rebound to other
		// contacts.
		sel.setOnClickListener(new ContactClickListener2(this,contact,type));
		return childView;
	}

	public final int getChildrenCount(int groupPosition) {
		return ((ArrayList) groupContacts.get(((ItemInfo) groups
				.get(groupPosition)).type)).size();
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView;
		if (convertView == null) {
			groupView = LayoutInflater.from(context).inflate(
					R.layout.group_parent_layout, null);
		} else
			groupView = (View) convertView;
		ImageView valueTextView = (ImageView) groupView.findViewById(R.id.groupIcon);
		TextView groupNameTextView = (TextView) groupView.findViewById(R.id.groupName);
		TextView textView = (TextView) groupView.findViewById(R.id.count);
		ImageView sel = (ImageView) groupView.findViewById(R.id.isSel);
		ItemInfo group = (ItemInfo) groups.get(groupPosition);
		groupNameTextView.setText(group.text);
		// A missing list is replaced by an empty one, so later size() calls for this group do not
		// throw, and the count reads 0.
		if ((ArrayList) groupContacts.get(group.type) == null) {
			groupContacts.put(group.type, new ArrayList());
		}
		textView.setText((new StringBuilder())
				.append(((ArrayList) groupContacts.get(group.type))
						.size()).append("个联系人").toString());
		if (isExpanded) {
			valueTextView.setImageResource(R.drawable.arrows_bottom);
		} else {
			valueTextView.setImageResource(R.drawable.arrows_right);
		}
		
		if((Boolean)groupChecked.get(group.type)){
			sel.setBackgroundResource(R.drawable.sms_del_sel);
		}
		else{
			sel.setBackgroundResource(R.drawable.sms_selected);
		}

		// A new listener is attached each time because a recycled group view may now show a
		// different group.
		sel.setOnClickListener(new GroupClickListener(this, group));

		return groupView;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
