/*
 * Receives the edit screen's dialog choices and save results, and updates MaxContactEditApp's
 * fields and views. Group choices replace the loaded groups and relabel the group view. Save
 * success returns the contact to the caller and closes the screen; save failure only shows a toast
 * so the user can retry.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cm.app.dail.MyToast;
import com.cm.app.tools.ItemInfo;
import com.cm.app.util.AppDialog;

import java.util.ArrayList;

class EditContactHandler extends Handler {
	MaxContactEditApp app;

	EditContactHandler(MaxContactEditApp ad) {
		app = ad;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4104:
			// The dialog's list replaces originalGroups and is also copied into loadedGroups, so
			// reopening the dialog preselects it.
			app.originalGroups = (ArrayList) msg.obj;
			// Names are comma-joined, so two groups A and B give "A,B"; an empty choice shows
			// "未分组".
			String groupName = "";
			if (app.originalGroups.size() > 0) {
				for (int i = 0; i < app.originalGroups.size(); i++) {
					groupName += ((ItemInfo) app.originalGroups.get(i)).text;
					if (i != app.originalGroups.size() - 1) {
						groupName += ",";
					}
				}
			} else {
				groupName = "未分组";
			}
			app.groupView.setText(groupName);
			app.loadedGroups.clear();
			app.loadedGroups.addAll(app.originalGroups);
			break;
		case 6: {
			AppDialog pd = app.progressDialog;
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// The saved contact is returned with RESULT_OK, the same "CONTACT" key the detail
			// screen sends to this editor.
			Intent data = new Intent();
			Bundle bdl = new Bundle();
			bdl.putSerializable("CONTACT", app.contact);
			data.putExtras(bdl);
			app.setResult(Activity.RESULT_OK, data);
			new MyToast(app, "保存成功");
			app.finish();
		}
			break;
		case 7: {
			AppDialog pd = app.progressDialog;
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// The screen stays open with its input intact after a failed save.
			new MyToast(app, "保存失败");
		}
			break;
		case 4105:
			// phoneTypeNames and phoneTypeCodes are parallel arrays, so the same index gives a row's label and
			// type value.
			int index = msg.arg1;
			app.phoneLayout.addView(app.addPhoneView(app.phoneTypes.phoneTypeNames[index],
					String.valueOf(app.phoneTypes.phoneTypeCodes[index]), ""));
			break;
		case 2: {
			// Any arg1 other than 0 or 1 does nothing.
			switch (msg.arg1) {
			case 0:// 拍照图片
				app.launchCamera();
				break;
			case 1:// 相册图片..
				app.pickImage();
				break;
			}
		}
		}// switch

	}
}
