/*
 * Acts on results posted to the message list screen, reading and writing fields of the
 * HBComMessageApp it was built with. A what of 4124 carries a SendMessage: the progress dialog is
 * closed, then a nonzero arg1 shows the failure reason, while zero fills the activity's extras and
 * opens HBMessageInfo. A what of 4132 acts on the conversation at the activity's selectedPosition,
 * and arg1 picks opening the chat, opening the contact detail or deleting the thread. Any
 * exception is printed and the progress dialog is closed.
 */
package com.cm.app.sms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.SendMessage;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.MaxContactDetail;
import com.cm.app.im.ChatActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

final class MessageHandler extends Handler {
    final HBComMessageApp activity;

    MessageHandler(HBComMessageApp activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 4124:
                    // Dismissing can throw BadTokenException once the dialog's window is gone; it
                    // is caught so the result below is still handled.
                    if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                        try {
                            this.activity.dialog.dismiss();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    SendMessage temp = (SendMessage) msg.obj;
                    // A nonzero arg1 takes the failure branch and shows the SendMessage's own
                    // reason text; zero goes on to open the detail page.
                    if (msg.arg1 != 0) {
                        DialogFactory.showConfirmDialog(this.activity.context, null, "提示", temp.GetFailReason(),
                                null, null, 0, -1);
                        return;
                    } else {
                        // The activity's extras bundle is reused, so keys set on earlier calls
                        // stay in it and these four are overwritten each time.
                        this.activity.extras.putString("title", this.activity.selectedName);
                        this.activity.extras.putString("type", this.activity.selectedId);
                        this.activity.extras.putStringArrayList("list", temp.getList());
                        this.activity.extras.putInt("pageCount", temp.getPageCount());
                        ActivityNavigator.switchActivity(this.activity, HBMessageInfo.class, this.activity.extras);
                        return;
                    }
                case 4132:
                    // The caller must set selectedPosition before posting; it picks the
                    // conversation that every branch below acts on.
                    ConversationInfo info = this.activity.adapter.getConversation(this.activity.selectedPosition);
                    switch (msg.arg1) {
                        case 0:
                            Intent intent = new Intent();
                            intent.setClass(this.activity, ChatActivity.class);
                            intent.putExtra("Thread_id", "" + info.threadId);
                            intent.putExtra("ChatId", info.getNumber());
                            this.activity.startActivity(intent);
                            return;
                        case 1:
                            // Spaces are stripped before the number goes into the contact, e.g.
                            // "123 456" becomes "123456".
                            String phone_number = info.getNumber().replace(" ", "");
                            ContactBean contact = new ContactBean();
                            contact.phones_.add(phone_number);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CONTACT", contact);
                            ActivityNavigator.switchActivity(this.activity.context, MaxContactDetail.class, bundle);
                            return;
                        case 2:
                            // The thread is first removed on the activity side, then a
                            // DeleteThreadsTask deletes it through the content resolver, and the
                            // menu is closed last.
                            HBComMessageApp.removeThread("" + info.threadId, this.activity);
                            ConversationInfo.startLoading(
                                    new DeleteThreadsTask(this.activity, this.activity.getContentResolver()));
                            this.activity.menuDialog.dismiss();
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        } catch (Exception e2) {
            // Any failure in either branch ends here, and the progress dialog is closed so it does
            // not stay on screen.
            e2.printStackTrace();
            if (this.activity.dialog != null && this.activity.dialog.isShowing()) {
                try {
                    this.activity.dialog.dismiss();
                } catch (WindowManager.BadTokenException e22) {
                    e22.printStackTrace();
                }
            }
        }
    }
}
