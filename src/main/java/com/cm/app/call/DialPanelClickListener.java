/*
 * Routes clicks on the dial panel's buttons by view id. The actions are deleting the last typed
 * character, placing a call in the current mode, adding the typed number to an existing or new
 * contact, switching call mode, and opening the discount or phone-binding screen. It reads and
 * writes state held on the MaxVoipDialPanel, chiefly numberEdit and voipMode.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;
import com.cm.app.account.BindPhoneApp;
import com.cm.app.dail.MyToast;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.sys.HBMoreDiscount;
import com.cm.app.tools.ActivityNavigator;

final class DialPanelClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	DialPanelClickListener(MaxVoipDialPanel dialPanel) {
		panel = dialPanel;
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.delBtn:
				// Empty input is left as is; otherwise the text minus its last character is passed
				// with false, whereas key presses pass one character with true.
				if (panel.numberEdit.getText().length() > 0) {
					String trimmedNumber = panel.numberEdit.getText().toString().substring(0, panel
							.numberEdit.getText().length() - 1);
					MaxVoipDialPanel.setDialNumber(panel, trimmedNumber, false);
				}
				break;
			case R.id.callBtn:
				// voipMode picks between the VOIP call path and the ordinary one.
				if (panel.voipMode)
					panel.startVoipCall();
				else
					panel.startCall();
				break;
			case R.id.add_to_exit_people://添加到现有联系人
				// Asks the system to insert or edit a contact, passing the typed text under the
				// phone extra.
				Intent newPeopleInte=new Intent(Intent.ACTION_INSERT_OR_EDIT);
				newPeopleInte.setType("vnd.android.cursor.item/contact"); 
			    newPeopleInte.putExtra("phone", panel.numberEdit.getText());
				panel.startActivity(newPeopleInte);
			    break;
			case R.id.new_people://新建联系人
				String number = panel.numberEdit.getText().toString();
				// A new bean carrying only the typed number is passed under CONTACT to the contact
				// editor.
				ContactBean contact = new ContactBean();
				contact.phones_.add(number);
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("CONTACT", contact);
				ActivityNavigator.switchActivity(panel.context, MaxContactEditApp.class, bundle);
				break;
			case R.id.switchBtn://切换呼叫方式
				panel.voipMode = (!panel.voipMode);
				// The counter defaults to 1, so the mode toast appears on the first three switches
				// (1, 2, 3), and the saved value stops rising once it reaches 4.
				Object storedCount = HBSettingsApp.loadPref(panel.context, "call_number_text", 1);// 切换方式的次数
				int index = Integer.parseInt((String) storedCount);
				
				if (index <= 3) {
					if (panel.voipMode) {
						new MyToast(panel.context, "呼叫切换为省钱方式，版本用户间免费，全国最低3分5夜间免费");
					} else {
						new MyToast(panel.context, "呼叫切换为普通方式，费用由当地移动运营商收取");
					}
					HBSettingsApp.savePref(panel.context, "call_number_text", index + 1);
				}
				
				// The switch widget and call buttons are updated after the flag flips so they
				// match the new mode.
				panel.voipSwitch.setChecked(panel.voipMode);
				panel.updateCallButtons();
				break;
			case R.id.tipTv:
				// With a non-empty bound phone the discount screen opens; otherwise the
				// phone-binding screen opens.
				if (HBSystemInfo.getUserPhone(panel.getApplicationContext()) != null
						&& !"".equals(HBSystemInfo.getUserPhone(panel.getApplicationContext()))) {
					ActivityNavigator.switchActivity(panel.context, HBMoreDiscount.class, null);
				} else {
					ActivityNavigator.switchActivity(panel.context, BindPhoneApp.class, null);
				}
				break;
		}
	}
}
