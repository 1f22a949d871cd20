/*
 * Handles the buttons of the new-message screen. Back closes the activity, the contact button
 * opens a contact screen for result code 1, and send builds the recipient list and sends the text.
 * Before sending, it turns numbers typed in the recipient box into recipient maps, but only when
 * no recipient exists yet. It then stops with a dialog if there are no recipients or the text is
 * empty. Invite mode sends one SMS to the first recipient and closes; otherwise each recipient is
 * handled according to the activity's mode.
 */
package com.cm.app.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cm.max.sms.util.SmsHelper;

import com.cm.app.R;
import com.cm.app.call.MaxContactApp;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.HBContactManage;
import com.cm.app.util.AppUtils;
import com.cm.app.util.DialogFactory;

import java.util.HashMap;

/**
 * 处理点击发送按钮事件
 * @see HBCreateComMessageApp
 *
 */
final class SendButtonClickListener implements View.OnClickListener {

    final HBCreateComMessageApp activity;

    SendButtonClickListener(HBCreateComMessageApp activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
        // 发送短信方法
        case R.id.chatPost:
            // Typed numbers are parsed only when recipients is empty. If contacts were already
            // added, text left in the box is ignored and then cleared at the end.
            String tempPhone = activity.recipientBox.getText().toString();
            if (!tempPhone.equals("")) {
                if (activity.recipients.size() == 0) {
                    HashMap<String, String> maptemp = new HashMap<String, String>();
                    if (tempPhone.contains(",")) {
                        // An entry such as "a,b" becomes two maps, each holding the contact name
                        // looked up for that number. A map equal to one already present is
                        // skipped, because HashMap equality compares contents.
                        String phone_str[] = tempPhone.split(",");
                        for (String phone : phone_str) {
                            HashMap<String, String> maps = new HashMap<String, String>();
                            maps.put(HBContactManage.CON_NAME, ContactsManager
                                    .getInstance(activity.context).getContactName(phone));
                            maps.put(HBContactManage.CON_PHONE, phone);
                            if (!activity.recipients.contains(maps))
                                activity.recipients.add(maps);
                        }
                    } else {
                        maptemp.put(HBContactManage.CON_NAME,
                        		ContactsManager.getInstance(
                                        activity.context).getContactName(tempPhone));
                        maptemp.put(HBContactManage.CON_PHONE, tempPhone);
                        if (!activity.recipients.contains(maptemp))
                            activity.recipients.add(maptemp);
                    }
                }
            }
            if (activity.recipients.size() == 0) {
                DialogFactory.showConfirmDialog(activity.context,
                        null, null, "收件人为空，请重新输入。",
                        null, null,
                        -1,
                        -2);
                break;
            }
            if (activity.inputBox.getText().toString().equals("")) {
                DialogFactory.showConfirmDialog(activity.context,
                        null, null, "短信内容为空，请输入短信内容再发送。",
                        null, null,
                        -1,
                        -2);
                break;
            }
            // res collects the formatted numbers for the single collection-mode send after the
            // loop.
            String res = "";
            
            // mobilePhoneNo holds the message text from the input box; the recipient number is
            // phoneNo inside the loop.
            String mobilePhoneNo = activity.inputBox.getText().toString();
            // Invite mode uses only the first recipient, even when several are listed.
            if (activity.inviteMode) {
                // 发送短信
                SmsHelper.sendSms(mobilePhoneNo, 
                		activity.recipients.get(0).get(HBContactManage.CON_PHONE).toString(), 
                		activity);
                Toast.makeText(activity,"邀请成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                // 遍历收件人列表，发送短信
                for (int i = 0; i < activity.recipients.size(); i++) {
                    String phoneNo = activity.recipients.get(i)
                            .get(HBContactManage.CON_PHONE).toString()
                            .trim();
                    
                    // Free and save modes send once per recipient inside the loop; the else branch
                    // only appends to res.
                    if(activity.mode==HBCreateComMessageApp.FREE_MODE){
                        //发送免费短信
                        activity.sendFreeSms(activity, mobilePhoneNo, phoneNo);
                    }else if(activity.mode==HBCreateComMessageApp.SAVE_MODE){
                        //发送保存短信
                        activity.saveSms(activity, mobilePhoneNo, phoneNo);
                    }else{
                        // 格式化收件人列表
                        if ((activity.mode==HBCreateComMessageApp.COLLECTION_MODE) 
                        		|| (activity.mode==HBCreateComMessageApp.SAVE_MODE)) {
                            // Each formatted number is appended to res in recipient order.
                            res += AppUtils.formatPhoneNumber(phoneNo);
                        }
                    }
                }
                
                // Collection mode makes one call for all recipients, and free mode calls
                // finishFreeSend once after the per-recipient sends. Other modes have no step
                // after the loop.
                if(activity.mode==HBCreateComMessageApp.COLLECTION_MODE){
                    //发送代收费短信
                    activity.sendCollectionSms(activity, mobilePhoneNo, res);
                }else if(activity.mode==HBCreateComMessageApp.FREE_MODE){
                    activity.finishFreeSend(activity);
                }
            }
            break;
        // Back closes the screen and returns before the recipient box is reset.
        case R.id.btn_left:
            activity.finish();
            return;
        // The linear view only reaches the focus-and-clear steps below.
        case R.id.linear:
            break;
        // 打开联系人选择器方法
        case R.id.com_message_contact_btn:
            // The contact screen is opened with isSelect set to true, and its result comes back
            // under request code 1.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSelect", true);
            Intent intent = new Intent(activity, MaxContactApp.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
            return;
        default:
            return;
        }
        // This is reached after a send attempt, including the early breaks for no recipients or
        // empty text, and for the linear view. It puts focus back in the recipient box and clears
        // its text.
        if (!activity.recipientBox.isFocused())
            activity.recipientBox.requestFocus();
        activity.recipientBox.setText("");
	}

}
