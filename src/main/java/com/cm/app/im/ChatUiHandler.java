/*
 * Runs the chat screen's UI updates, keyed by msg.what. The cases close the activity's dialog,
 * hide the mode label, report a send failure and keep the text as a saved SMS, act on the menu
 * choice for the row in activity.flags, or fill the input from a quick phrase. Whichever case
 * runs, and even when one throws, the progress dialog is dismissed at the end if it is showing.
 */
package com.cm.app.im;

import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager.BadTokenException;

import cm.max.db.util.HBRecordUtil;
import cm.max.sms.util.SmsHelper;
import cm.max.webinterface.SendMessage;

import com.cm.app.dail.MyToast;
import com.cm.app.sms.HBCreateComMessageApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.SmsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

final class ChatUiHandler extends Handler {
    final ChatActivity activity;

    ChatUiHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 101:
                    if (this.activity.dialog != null) {
                        this.activity.dialog.dismiss();
                    }
                    break;
                // Sent by HideStatusThread five seconds after it starts.
                case 102:
                    this.activity.modeText.setVisibility(View.GONE);
                    break;
                case 4123:
                    SendMessage sendMessage = (SendMessage) msg.obj;
                    // arg1 0 shows a toast and falls through to store the text; any other arg1
                    // shows a confirm dialog and breaks, so nothing is stored or listed.
                    if (msg.arg1 == 0) {
                        new MyToast(this.activity, sendMessage.GetFailReason());
                    } else {
                        DialogFactory.showConfirmDialog(this.activity.context, null, "提示", sendMessage.GetFailReason(), null, null, 0, -1);
                        break;
                    }
                    // The record, the list row and the clear all read inputBox, so clearing comes
                    // last; clearing first would save and show empty content.
                    ChatActivity.saveSmsRecord(this.activity.context, this.activity.chatAddress, this.activity.inputBox.getText().toString(),
                            ChatActivity.saveSmsTag);
                    HashMap<String, String> smsMap = new HashMap();
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    // Send type 2 with the saved-SMS tag makes the adapter draw an outgoing
                    // saved-SMS bubble.
                    smsMap.put(this.activity.messageLoader.KEY_SEND_TYPE, "2");
                    smsMap.put(this.activity.messageLoader.KEY_TIME, time);
                    smsMap.put(this.activity.messageLoader.KEY_CONTENT, this.activity.inputBox.getText().toString());
                    smsMap.put(this.activity.messageLoader.KEY_TYPE, ChatActivity.saveSmsTag);
                    this.activity.messages.add(smsMap);
                    this.activity.messageAdapter.notifyDataSetChanged();
                    this.activity.messageList.requestFocusFromTouch();
                    this.activity.messageList.setSelection(this.activity.messages.size() - 1);
                    this.activity.inputBox.setText("");
                    break;
                case 4132:
                    // arg1 is the index chosen in the menu opened by MessageMenuClickListener, and
                    // activity.flags is the list index of the chosen row. These cases read the
                    // literal key CONTENT.
                    switch (msg.arg1) {
                        case 0://转发
                            Bundle bundle = new Bundle();
                            bundle.putString("content", ((HashMap) this.activity.messages.get(this.activity.flags)).get("CONTENT").toString());
                            ActivityNavigator.switchActivity(this.activity, HBCreateComMessageApp.class, bundle);
                            break;
                        case 1://复制
                            ((ClipboardManager) this.activity.getSystemService("clipboard")).setText((CharSequence)  ((HashMap) this.activity.messages.get(this.activity.flags)).get("CONTENT"));
                            break;
                        case 2://收藏
                            // In the short menu, shown when favoritesFlag is false, index 2 is the
                            // delete entry, so this else branch deletes.
                            if (this.activity.favoritesFlag) {
                                // The favorite uses the message text as key and the ChatId extra
                                // as value, so two favorites with the same text share one entry.
                                Editor favSmsEditor = this.activity.getSharedPreferences(ChatActivity.collectionSmsTag, 32768).edit();
                                String smsFrom = this.activity.getIntent().getStringExtra("ChatId");
                                favSmsEditor.putString(((HashMap) this.activity.messages.get(this.activity.flags)).get("CONTENT").toString(), smsFrom.toString()).commit();
                                SmsHelper.formatDisplayTime(HBRecordUtil.dateFormat(((HashMap) this.activity.messages.get(this.activity.flags)).get(this.activity.messageLoader.KEY_TIME).toString(), "yyyy-MM-dd HH:mm:ss"));
                                new MyToast(this.activity.context, "收藏成功");
                            } else {
                                String key = ((HashMap) this.activity.messages.get(this.activity.flags)).get("CONTENT").toString();
                                this.activity.getSharedPreferences(ChatActivity.collectionSmsTag, 0).edit().remove(key).commit();
                                SmsUtils.deleteSms(((HashMap) this.activity.messages.get(this.activity.flags)).get(this.activity.messageLoader.KEY_ID).toString(), this.activity);
                                this.activity.messages.remove(this.activity.flags);
                                this.activity.messageAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 3://删除
                            // The SMS id is read before messages.remove, because removal shifts
                            // the later rows and flags would then point at the next message.
                            String key = ((HashMap) this.activity.messages.get(this.activity.flags)).get("CONTENT").toString();
                            this.activity.getSharedPreferences(ChatActivity.collectionSmsTag, 0).edit().remove(key).commit();
                            SmsUtils.deleteSms(((HashMap) this.activity.messages.get(this.activity.flags)).get(this.activity.messageLoader.KEY_ID).toString(), this.activity);
                            this.activity.messages.remove(this.activity.flags);
                            this.activity.messageAdapter.notifyDataSetChanged();
                            break;
                    }
                    // The menu dialog closes after any choice; a BadTokenException from a window
                    // that is already gone is only printed.
                    if (this.activity.dialogHolder != null && this.activity.dialogHolder.isShowing()) {
                        try {
                            this.activity.dialogHolder.dismiss();
                        } catch (BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4133:
                        // arg1 indexes the quickPhrases array that QuickPhraseListener filled just
                        // before showing the dialog.
                        this.activity.inputBox.setText(this.activity.quickPhrases[msg.arg1]);
                        break;
                default:
            }
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                try {
                    this.activity.progressDialog.dismiss();
                } catch (BadTokenException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the progress dialog is still closed, so a failing case
            // does not leave it on screen.
            e.printStackTrace();
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                try {
                    this.activity.progressDialog.dismiss();
                } catch (BadTokenException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
