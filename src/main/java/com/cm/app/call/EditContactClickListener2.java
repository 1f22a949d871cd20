/*
 * Handles taps on the contact edit screen of MaxContactEditApp. It checks input before saving and
 * starts the ringtone picker for request code 1. Dialogs for phone type, groups and head image
 * report to app.handler under codes 4105, 4104 and 2.
 */
package com.cm.app.call;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.MultiChoiceDialog;
import com.cm.app.util.DialogFactory;

class EditContactClickListener2 implements View.OnClickListener {
	MaxContactEditApp app;

	EditContactClickListener2(MaxContactEditApp app) {
		super();
		this.app = app;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			app.finish();// 返回
			break;
		case R.id.save_btn:
			// 保存联系人信息
			String name = app.nameEdit.getText().toString();
			// getText().toString() does not give null here, so in practice this rejects an empty
			// name.
			if (name == null || "".equals(name)) {
				new MyToast(app, "联系人姓名不能为空! ");
				return;
			}
			// 电话数据
			for (int i = 0; i < app.phoneEntries.size(); i++) {
				if (((PhoneEntry) app.phoneEntries.get(i)).numberInput.getText().toString()
						.equals("")) {
					new MyToast(app, "联系人号码不能为空! ");
					return;
				}
			}
			// saveContactData's result arrives as message 6 on success or 7 on failure.
			MaxContactEditApp.saveContactData(app);
			break;
		case R.id.addPhoneBtn:// 添加电话
			// The chosen index returns as arg1 of message 4105, which adds a phone row of that
			// type.
			DialogFactory.showSingleChoiceDialog(app, app.handler, "请选择电话类型",
					app.phoneTypes.phoneTypeNames, 4105);
			break;
		case R.id.ring_layout:
			// 使用系统铃声选择
			Intent intent = new Intent(
					RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					"请选择铃声");
			// With no stored ringtone, the picker is preselected on the system default ringtone.
			if (app.contact.ringtoneUri == null
					|| "".equals(app.contact.ringtoneUri)) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
						RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_RINGTONE)); // 当前的铃声
			} else {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
						Uri.parse(app.contact.ringtoneUri)); // 当前的铃声
			}
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_RINGTONE);
			app.startActivityForResult(intent,
					1);
			break;
		case R.id.group_layout:// 分组
			// loadedGroups are preselected, and the new choice arrives as message 4104.
			MultiChoiceDialog.showMultiChoiceDialog(app, "选中分组",  ContactsManager.getInstance(app).groups, app.loadedGroups, app.handler, 4104);
			break;
		case R.id.headimg:
			// Index 0 (camera) and 1 (album) arrive as arg1 of message 2.
			DialogFactory.showSingleChoiceDialog(app, app.handler, "添加图片",
					new String[] { "拍照", "相册图片" }, 2);
			break;
		}
	}
}
