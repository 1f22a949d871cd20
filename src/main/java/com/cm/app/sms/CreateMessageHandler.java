/*
 * Reacts to numeric codes posted to the new-message activity by worker threads, dialogs and
 * timers. The codes cover contact results, the delayed tip hide, closing the loading dialog,
 * send-status confirmation, phrase selection and the final send result. Each branch touches the
 * activity's views or dialogs, so the handler has to run on the main looper. Any exception inside
 * the switch is printed, and the loading dialog is dismissed if it is still showing.
 */
package com.cm.app.sms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cm.max.webinterface.SendMessage;

import com.cm.app.im.ChatActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBContactManage;
import com.cm.app.util.DialogFactory;

import java.util.ArrayList;

/**
 * 处理发送短信事情
 * @see HBCreateComMessageApp
 *
 */
final class CreateMessageHandler extends Handler {
	
	final HBCreateComMessageApp activity;

	CreateMessageHandler(HBCreateComMessageApp activity) {
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            // DelayedHideThread sends code 102 after five seconds. With no break, it falls through
            // into case 8, so showContactResults is also called with msg.obj, which is null for an
            // empty message.
            case 102: //隐藏提示语，随后继续执行下一分支
                activity.tipView.setVisibility(View.GONE);
            case 8: //获取联系人列表完毕
                // Errors here are caught locally, so they do not reach the outer catch that would
                // dismiss the loading dialog.
                try {
                    ArrayList contacts = (ArrayList) msg.obj;
                    activity.showContactResults(contacts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 101: //关闭进度对话框并通知导航处理器
                // The isShowing check and the BadTokenException catch cover a window that is
                // already gone when the message arrives.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    try {
                        activity.loadingDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // The navigator's handler is optional; message 0 is sent only when one is
                // registered.
                if(ActivityNavigator.getHandler()!=null){
                    ActivityNavigator.getHandler().sendEmptyMessage(0);
                }
                break;
            case 4101: //更新短信发送状态
                // arg1 0 means success; any other value is reported as failure.
                if (msg.arg1 == 0) {
                    //短信发送成功
                    DialogFactory.showConfirmDialog(
                            activity.context, null, null,
                            "短信发送成功!",
                            null, null,
                            -1, -2);
                } else {
                    //短信发送失败
                    DialogFactory.showConfirmDialog(
                            activity.context, null, null,
                            "短信发送失败!",
                            null, null,
                            -1, -2);
                }
                break;
            case 103: //获取常用语
                // arg1 is the index picked in the phrase dialog opened with code 103, and it must
                // lie within commonPhrases.
                activity.inputBox.setText(activity.commonPhrases[msg.arg1]);
                break;
            case 4123: //短信发送结果
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    try {
                        activity.loadingDialog.dismiss();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }

                // For 4123, msg.obj must be the SendMessage request being reported; any other type
                // ends in the outer catch.
                SendMessage message = (SendMessage) msg.obj;
                if (msg.arg1 == 0) {
                    Toast.makeText(activity.context,
                            "信息成功地发送到" + message.getPeerUser_(),
                            Toast.LENGTH_SHORT).show();
                    // The saved text is read from the input box when the reply arrives, not when
                    // sending started.
                    ChatActivity.saveSmsRecord(activity, message.getPeerUser_(),
                            activity.inputBox.getText()
                                    .toString(),
                            ChatActivity.saveSmsTag);
                    // With exactly one recipient, the screen is replaced by the chat whose ChatId
                    // is that recipient's phone. With two or more, the activity simply closes.
                    if (activity.recipients.size() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(activity,
                                ChatActivity.class);
                        intent.putExtra("ChatId",
                                activity.recipients.get(0)
                                        .get(HBContactManage.CON_PHONE)
                                        .toString());
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.context,
                            "信息暂时无法发送到" + message.getPeerUser_(),
                            Toast.LENGTH_SHORT).show();
                    Toast.makeText(activity.context,
                            message.GetFailReason(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                try {
                    activity.loadingDialog.dismiss();
                } catch (WindowManager.BadTokenException e1) {
                    e1.printStackTrace();
                }
            }
        }
        super.handleMessage(msg);
    }
}
