package com.cm.app.sms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.cm.app.R;
import com.cm.app.contact.ContactGroupAdapter2;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.GroupListView;
import com.cm.app.tools.SkinManager;

import java.util.HashMap;
import java.util.List;

/**
 * 按分组选择短信收件人：勾选分组或分组中的联系人，"确定"后加入MaxContactApp.selectedContacts并返回RESULT_OK.
 */
public class ChooseContactApp extends Activity {

	/** 分组（ItemInfo） */
	List items;
	/** 分组编号对应的联系人 */
	HashMap contactsByType;
	ContactGroupAdapter2 selector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact_layout);
		SkinManager.applyTitleBarSkin(this);

		items = ContactsManager.getInstance(this).groups;
		contactsByType = ContactsManager.getInstance(this).getGroupMembers();
		GroupListView groupListView = (GroupListView) findViewById(R.id.group_list_view);
		selector = new ContactGroupAdapter2(this, groupListView, items, contactsByType,
				(Button) findViewById(R.id.sel_ok_btn), (Button) findViewById(R.id.all_choose_btn));
		groupListView.setAdapter(selector);
		groupListView.setOnChildClickListener(new ContactChildClickListener(this));
		findViewById(R.id.btn_left).setOnClickListener(new ContactButtonClickListener(this));
	}
}
