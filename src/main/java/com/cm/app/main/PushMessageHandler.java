/*
 * Handles push messages that arrive as code 20001 with the original intent attached; all other
 * codes are dropped. The push packet serialized in the intent decides the action. Action 2 opens
 * the push dialog activity in a new task, carrying the packet. Actions 4 and 5 mark the sender
 * online or offline in the contact app. A missing packet, or any other action, is ignored.
 */
package com.cm.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.handbbPush.PushPacket;

import com.cm.app.call.MaxContactApp;
import com.cm.app.push.MaxPushDialog;

//消息推送
final class PushMessageHandler extends Handler
{
    final HBMainScreen screen;

    PushMessageHandler(HBMainScreen hbmainscreen)
    {
        super();
        screen = hbmainscreen;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
            default:
                return;

            case 20001:
                Intent intent1 = (Intent)message.obj;
                Bundle bundle1 = intent1.getExtras();//得到消息内容
                // Returns null when the extra is absent, and the null check below then skips the
                // message.
                PushPacket pushpacket = (PushPacket)bundle1.getSerializable("PushPacket");
                if(pushpacket != null)
                {
                    int i = pushpacket.getPushAction();
                    if(i == 2)
                    {
                    	Intent intent2 = new Intent();
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("PushPacket", pushpacket);
                        intent2.setClass(screen, MaxPushDialog.class);
                        screen.startActivity(intent2);
                    } else
                    {
                        // The contact key is the sender joined with the system's IM address
                        // suffix, and both status calls use the same key.
                        String s1 = pushpacket.getPushFrom() + HBSystemInfo.imAddress_;
                        if(i == 4)
                        	MaxContactApp.instance.setContactOnline(s1);
                        if(i == 5)
                        	MaxContactApp.instance.setContactOffline(s1);
                    }
                }
                return;
        }
    }
}
