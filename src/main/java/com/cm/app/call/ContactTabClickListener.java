package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cm.app.R;
import com.cm.app.sms.ChooseContactApp;
import com.cm.app.tools.ItemInfo;

/**
 * 联系人页面的按钮：选择列表（分组）、分组管理、字母索引的候选字；选择收件人时的"选择(n)"和按分组选择.
 */
final class ContactTabClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	final MaxContactApp activity;

	ContactTabClickListener(MaxContactApp maxContact) {
		activity = maxContact;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.group_title:
			if (activity.groupPanel.getVisibility() == View.VISIBLE) {
				activity.groupPanel.setVisibility(View.GONE);
			} else {
				activity.groupAdapter.setItems(MaxContactApp.groupList);
				activity.groupAdapter.notifyDataSetChanged();
				activity.groupPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.group_manage:
			activity.groupPanel.setVisibility(View.GONE);
			activity.startActivityForResult(new Intent(activity, ContactGroupManagerApp.class),
					MaxContactApp.REQUEST_MANAGE_GROUP);
			break;
		case R.id.select_ok:
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case R.id.select_group:
			activity.startActivityForResult(new Intent(activity, ChooseContactApp.class),
					MaxContactApp.REQUEST_CHOOSE_GROUP);
			break;
		default:
			// 字母索引的候选字，tag为联系人在列表中的位置
			if (view.getTag() instanceof Integer) {
				activity.currentListView().setSelection(((Integer) view.getTag()).intValue());
				activity.searchResultLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.groupPanel.setVisibility(View.GONE);
		activity.showGroup((ItemInfo) MaxContactApp.groupList.get(position));
	}
}
