/*
 * Runs the in-call activity's VoIP events, turning message codes into ringtone, display and
 * teardown actions. Release events carry a status code in arg1; VoipService.codeToMessage turns it
 * into text, and the code chooses between a toast, a dialog or a delayed retry path. Code 103,
 * posted by TimeoutTask 20 seconds after a 404 release, offers a VIP call instead. The dialogs
 * receive this handler so their buttons can reach the activity.
 */
package com.cm.app.call;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.voip.VoipProxy;
import cm.max.voip.VoipService;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.dail.MyToast;

import java.util.Timer;

final class InCallHandler extends Handler {

    final HBInCallActivity activity;

    InCallHandler(HBInCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 4353:
                // The remote side is stopped only while VoipProxy reports no connection.
                if (!VoipProxy.isConnected()) {
                    VoipProxy.stopRemote();
                }
                break;
            case 4354:
                HBLog.i("---->", "incoming...");
                CallStateListener.getInstance().stopListening();
                activity.playRingtone();
                // Shows the calling state with false here; the talking branch later passes true.
                HBInCallActivity.callInfo.showCallingState(false);
                break;
            case 4355:
                HBLog.i("---->", "out going call...");
                CallStateListener.getInstance().stopListening();
                activity.playRingtone();
                break;
            case 4356:
                HBLog.i("---->", "talking...");
                activity.stopRingtone();
                activity.callConnected();
                HBInCallActivity.callInfo.showCallingState(true);
                HBInCallActivity.callInfo.showTalkingState();
                activity.findViewById(R.id.mute_layout).setClickable(true);
                activity.findViewById(R.id.MuteButton).setBackgroundResource(R.drawable.call_silence_selecto);
                // Vibration marks the connection only for outgoing calls; for incoming calls the
                // answer button has already vibrated.
                if (!activity.incoming) {
                    activity.vibrator.vibrate(activity.vibratePattern, -1);
                }
                break;
            case 4357:
                HBLog.i("---->", "call release...");
                String msg = VoipService.codeToMessage(message.arg1);
                if (404 == message.arg1) {
                    // Treat the call as unanswered after 20 seconds
                    Timer timer = new Timer();
                    // Each 404 starts a new Timer thread, and break skips the teardown below, so
                    // the ringtone keeps playing until code 103 arrives.
                    timer.schedule(new TimeoutTask(this), 20 * 1000);
                    break;
                }
                activity.stopRingtone();
                // Every release other than 404 stops the ringtone; the listener is detached and
                // the proxy logged out only when a proxy exists.
                if (activity.voipProxy != null) {
                    CallStateListener.getInstance().stopListening();
                    activity.voipProxy.logout();
                }
                if (518 == message.arg1) {
                    VoipProxy.stopRemote();
                }
                // With speakerForced set, a 402 falls to the else branch, where no toast is shown
                // and the call simply ends.
                if (402 == message.arg1 && !activity.speakerForced) {
                    // When the main screen has fromSource set, a toast replaces the dialog and the
                    // call ends at once. Otherwise the dialog appears only if the activity is not
                    // finishing; its cancel button ends the call.
                    if (MaxApplication.getInstance().getMainScreen().fromSource != null) {
                        new MyToast(activity.context, msg);
                        activity.finishCall();
                    } else if (!activity.isFinishing()) {
                        new AlertDialog.Builder(activity.context)
                                .setTitle("提示")
                                .setMessage("亲，您的VIP账户余额不足喔，立即充值优惠多，充得多送更多，是否马上充值？")
                                .setPositiveButton("确定", new ChargeDialogListener(this))
                                .setNegativeButton("取消", new CancelListener(this))
                                .show();
                    }
                } else {
                    if (msg != null && !activity.speakerForced) {
                        new MyToast(activity.context, msg);
                    }
                    activity.finishCall();
                }
                break;
            case 4358:
                HBLog.i("---->", "cancel_call...");
                CallStateListener.getInstance().stopListening();
                activity.stopRingtone();
                if (activity.voipProxy != null) {
                    activity.voipProxy.logout();
                }
                activity.finishCall();
                break;
            // default sits in the middle of the switch but still matches only codes not listed, so
            // the cases after it are still reached.
            default:
                break;
            case 4360:
                HBLog.i("----->", "start play remote ringback tone...");
                activity.stopRingtone();
                break;
            case 4368:
                HBLog.i("---->", "login success");
                // A successful login also detaches the telephony listener, which stops the
                // ringback tone.
                CallStateListener.getInstance().stopListening();
                break;
            case 4369:
                HBLog.i("---->", "login failed...");
                new MyToast(activity.context, "与呼叫服务器的链接已经断开，无法进行呼叫");
                activity.finishCall();
                break;
            case 103:
                activity.stopRingtone();
                if (activity.voipProxy != null) {
                    CallStateListener.getInstance().stopListening();
                    activity.voipProxy.logout();
                }
                if (MaxApplication.getInstance().getMainScreen().fromSource != null) {
                    // Falls back to the phone number when callName is null or empty.
                    String name = activity.callName != null && !activity.callName.equals("") ? activity.callName : activity.phone;
                    String text = name + "没有接听您的来电，请稍后重试";
                    new MyToast(activity.context, text);
                    activity.finishCall();
                } else if (!activity.isFinishing()) {
                    String s;
                    // User level "-1" gets the longer VIP offer text, and any other level gets the
                    // short question.
                    if ("-1".equals(HBSystemInfo.getUserLevel(activity.context.getApplicationContext()))) {
                        s = "对方没有接听您的电话，可采用VIP呼叫方式接通TA，音质好省钱又划算，低至3分5，是否用VIP呼叫TA？";
                    } else {
                        s = "对方没有接听您的电话，是否用VIP呼叫方式接通TA?";
                    }
                    // Confirm ends this call and starts a VIP call to the same number; cancel only
                    // ends the call.
                    new AlertDialog.Builder(activity.context)
                            .setTitle("提示")
                            .setMessage(s)
                            .setPositiveButton("确定", new VipCallListener(this))
                            .setNegativeButton("取消", new DismissListener(this))
                            .show();
                }
                break;
        }
        super.handleMessage(message);
    }
}
