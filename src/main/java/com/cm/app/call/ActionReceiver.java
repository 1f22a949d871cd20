/*
 * Turns three app broadcasts into dial-panel work. "bind_phone_action" posts message 107 and
 * "login_success_action" posts 120 to the panel's handler, while "contact_loaded_action" calls
 * initFriendsList directly. Each action is matched by exact string, and any other action is
 * ignored.
 */
package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ActionReceiver extends BroadcastReceiver{

    final MaxVoipDialPanel panel;

    ActionReceiver(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent!=null && intent.getAction().equals("bind_phone_action")){
            //绑定手机号
            panel.handler.sendEmptyMessage(107);
            return;
        }

        if(intent!=null && intent.getAction().equals("contact_loaded_action")){
            //联系人加载完成
            panel.initFriendsList();
            return;
        }

        if(intent!=null && intent.getAction().equals("login_success_action")){
            //登陆成功
            panel.handler.sendEmptyMessage(120);
        }
    }
}
