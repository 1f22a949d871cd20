/*
 * Handles the two footer buttons of the contact picker built by ContactGroupAdapter2, and works
 * directly on the adapter's package-visible selection list, group flags and buttons. The confirm
 * button copies every selected contact as a map into the shared MaxContactApp.selectedContacts
 * list, then closes the hosting activity with RESULT_OK. The select-all button switches between an
 * empty selection and the union of all group lists. It sets the group flags and both labels
 * itself, then asks the adapter to redraw.
 */
package com.cm.app.contact;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.HBContactManage;
import com.cm.app.tools.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Collection;

final class ButtonClickListener implements OnClickListener {
	final ContactGroupAdapter2 adapter;

	ButtonClickListener(ContactGroupAdapter2 adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.sel_ok_btn:
			for (Iterator iterator = adapter.selectedContacts.iterator(); iterator
					.hasNext(); ) {
				ContactBean contact = (ContactBean) iterator.next();
				// Each entry stores the name, the first phone (or "" when the contact has none), a
				// fixed IS_IM of "0" and FLAG of 0, and the contact id as a string under CON_TYPE.
				// The adapter constructor later parses CON_TYPE back with Integer.parseInt to
				// restore the selection.
				HashMap m = new HashMap();
				m.put(HBContactManage.CON_NAME, contact.contactName_);
				m.put(HBContactManage.CON_PHONE, contact.phones_.size() > 0 ? contact.phones_.get(
						0):"");
				m.put(HBContactManage.IS_IM, "0");
				m.put("FLAG", 0);
				m.put(HBContactManage.CON_TYPE, contact.id_ +"");
				// contains relies on HashMap equality, so an entry is skipped only when every key
				// and value match an entry already in the list.
				if(!MaxContactApp.selectedContacts.contains(m))
					MaxContactApp.selectedContacts.add(m);
			}

			((Activity)adapter.context).setResult(Activity.RESULT_OK);
			((Activity)adapter.context).finish();
			break;

		case R.id.all_choose_btn:
			ArrayList list = new ArrayList();
			list.addAll(ContactsManager.getInstance(adapter.context)
					.getContacts());
			// The selection counts as complete when its size equals the number of contacts
			// ContactsManager returns. For example, 40 selected of 40 clears everything, while 39
			// of 40 fills the selection instead.
			if (adapter.selectedContacts.size() == list.size()) {
				adapter.selectedContacts.clear();
				for (Iterator iterator1 = adapter.groups.iterator(); iterator1
						.hasNext();)
					adapter.groupChecked.put(
							((ItemInfo) iterator1.next()).type, Boolean.valueOf(false));
				adapter.confirmButton.setText("确定(0)");
				adapter.selectAllButton.setText("全选");
			} else {
				// Because of this clear, the first group key is added whole by addAll. Later keys
				// add only contacts whose id and first phone are not already present.
				adapter.selectedContacts.clear();

				for (Iterator iterator3 = adapter.groupContacts.keySet()
						.iterator(); iterator3.hasNext();) {
					Integer k1 = (Integer) iterator3.next();
					//	如果选中的联系人大于零
					if (adapter.selectedContacts.size() > 0) {
						boolean flag;
						for (Iterator iterator6 = ((ArrayList) adapter.groupContacts
								.get(k1)).iterator(); iterator6
								.hasNext();) {
							ContactBean contact1 = (ContactBean) iterator6
									.next();
							flag = false;
							for (Iterator iterator7 = adapter.selectedContacts
									.iterator(); iterator7.hasNext();) {
								ContactBean contact2 = (ContactBean) iterator7
										.next();
								if (contact1.id_ == contact2.id_
										&& contact1.phones_.size() > 0
										&& contact2.phones_.size() > 0
										&& contact1.phones_.get(0).equals(
												contact2.phones_.get(0))) {
									flag = true;
									break;
								}
							}

							if (!flag) {
								adapter.selectedContacts.add(contact1);
							}
						}
					} else {
						adapter.selectedContacts
								.addAll((Collection) adapter.groupContacts.get(k1));
					}
				}

				for (Iterator iterator5 = adapter.groups.iterator(); iterator5
						.hasNext();) {
					ItemInfo group = (ItemInfo) iterator5.next();
					// The null check avoids a NullPointerException for groups without a list; only
					// groups with a non-empty list are marked checked.
					if (adapter.groupContacts.get(group.type) != null
							&& ((ArrayList) adapter.groupContacts
									.get(Integer.valueOf(group.type)))
							.size() != 0)
						adapter.groupChecked.put(group.type, Boolean.valueOf(true));
				}

				// The label shows the total count from ContactsManager, not the size of the
				// rebuilt selection.
				adapter.confirmButton.setText((new StringBuilder())
						.append("确定(").append(list.size()).append(")")
						.toString());
				adapter.selectAllButton.setText("取消全选");
			}
			adapter.notifyDataSetChanged();
			break;

		}
	}
}
