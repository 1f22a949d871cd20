/*
 * Handles clicks on the quick-dial settings screen: choosing a contact from the address book,
 * typing a number, clearing the selected slot, going back, and toggling quick dial. Slots live in
 * three parallel arrays on HBFastCallSetting (phones, names, ids), which are saved to its
 * preferences as comma-separated strings. Branches that end with break also dismiss the setting's
 * dialog, while back, switch and unknown ids return early without touching it.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.app.R;
import com.cm.app.main.HBSettingsApp;
import com.cm.app.tools.ContactsManager;
import com.cm.app.util.DialogFactory;

import java.util.List;

final class FastCallClickListener implements View.OnClickListener {

    final HBFastCallSetting setting;

    FastCallClickListener(HBFastCallSetting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.choice_tv:
                Intent intent = new Intent(this.setting, AddressBookApp.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("ISMULT", false);
                bundle.putString("TITLE", "选择联系人");
                bundle.putSerializable("DATA", ContactsManager.getInstance(this.setting).getContacts());
                intent.putExtras(bundle);
                // Single-choice picker with request code 0; its result is delivered to the setting
                // activity's onActivityResult.
                this.setting.startActivityForResult(intent, 0);
                break;
            case R.id.selfinput_tv:
                DialogFactory.showInputDialog(this.setting, this.setting.handler, "手动输入", "", 100);
                break;
            case R.id.clear_tv:
                for (FastCallContact contact : (List<FastCallContact>) this.setting.contacts) {
                    // The selected slot is found by comparing each contact's key with
                    // selectedIndex as text; for example, index 3 matches key "3".
                    if (!contact.key.equals("" + this.setting.selectedIndex)) {
                        continue;
                    }
                    contact.phoneNumber = "";
                    contact.displayName = "";
                    contact.photoId = -1;
                    // Cleared array slots hold a single space and id "-1", while the contact
                    // object itself gets empty strings.
                    this.setting.phones[this.setting.selectedIndex] = " ";
                    this.setting.names[this.setting.selectedIndex] = " ";
                    this.setting.ids[this.setting.selectedIndex] = "-1";
                    // Store the slots again as comma-separated lists
                    String phoneList = "";
                    String nameList = "";
                    String idList = "";
                    int i = 0;
                    while (i < this.setting.phones.length) {
                        phoneList = phoneList + this.setting.phones[i];
                        nameList = nameList + this.setting.names[i];
                        idList = idList + this.setting.ids[i];
                        // A comma follows every element except the last, so three slots give
                        // "p0,p1,p2".
                        if (i != -1 + this.setting.phones.length) {
                            phoneList = phoneList + ",";
                            nameList = nameList + ",";
                            idList = idList + ",";
                        }
                        ++i;
                    }
                    this.setting.prefsEditor.putString("phone", phoneList);
                    this.setting.prefsEditor.putString("name", nameList);
                    this.setting.prefsEditor.putString("id", idList);
                    // commit writes the preferences synchronously before the list refresh.
                    this.setting.prefsEditor.commit();
                    // Only the first contact whose key matches is cleared and saved.
                    break;
                }
                // The list refreshes even when no contact matched the selected index.
                this.setting.adapter.notifyDataSetChanged();
                break;
            case R.id.cancelBtn:
                break;
            case R.id.btn_left:
                // -1 is Activity.RESULT_OK.
                this.setting.setResult(-1);
                this.setting.finish();
                return;
            case R.id.switch_img:
                setting.quickDialOn = !setting.quickDialOn;
                if (setting.quickDialOn) {
                    setting.switchImage.setBackgroundResource(R.drawable.fastcall_open);
                } else {
                    setting.switchImage.setBackgroundResource(R.drawable.fastcall_close);
                }
                HBSettingsApp.savePref(setting, "show_quick_dial_number_switch", setting.quickDialOn);
                return;
            default:
                return;
        }
        // Reached only by the choose, manual-input, clear and cancel branches.
        this.setting.dialog.dismiss();
    }
}
