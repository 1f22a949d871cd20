/*
 * Turns com.max.pjsvc.indication broadcasts into Messages and posts a copy to every registered
 * Handler. onReceive maps each known call-event and regist-event to a what code and a status text,
 * and ignores any other type or event. Handlers join and leave through addHandler and
 * removeHandler.
 */
package com.cm.app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 自定义广播接受者
 *
 */
public class HBEventReceiver extends BroadcastReceiver  {
	/**
	 * Registration order is kept; a handler added twice gets two copies of each message, and
	 * removeHandler drops one entry per call.
	 */
	private ArrayList handlers = new ArrayList();  
	private Message message;

	/**
	 * A fresh copy is made for each handler because a single Message instance can be queued only
	 * once.
	 */
	private void dispatch(Message message) {
		if (message == null) {
			return;
		}
		for (int i = 0; i < handlers.size(); i++) {
			Handler handler = (Handler) handlers.get(i);
			if (handler != null) {
				Message msg =new Message();
				msg.copyFrom(message);
				handler.sendMessage(msg);
			}
		}
	}
	
	public final void addHandler(Handler handler) {
		handlers.add(handler);
	}
	
	public final void removeHandler(Handler handler) {
		handlers.remove(handler);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
			//监听com.max.pjsvc.indication这样的广播
			if(intent.getAction().equals("com.max.pjsvc.indication")){
				if(intent.getExtras().getString("type").equals("call-event")){
					if(intent.getExtras().getString("event").equals("incoming")){ 
						message = new Message();
						message.what = 4354;
						// For an incoming call the message carries the callee string instead of a
						// fixed status text.
						message.obj = intent.getExtras().getString("callee");
						dispatch(message);
					}else if(intent.getExtras().getString("event").equals("talking")){
						message = new Message();
						message.what = 4356;
						message.obj = "正在通话";
						dispatch(message);
					}else if(intent.getExtras().getString("event").equals("idle")){
						message = new Message();
						message.what = 4357;
						message.obj = "挂断电话";
						// The hang-up message carries the broadcast's int "code" in arg1, or 0 if
						// it is absent.
						message.arg1 = intent.getExtras().getInt("code");
						dispatch(message);
					}else if(intent.getExtras().getString("event").equals("outgoing")){
						message = new Message();
						message.what = 4355;
						message.obj = "正在呼叫";
						dispatch(message);
					}else if(intent.getExtras().getString("event").equals("on_start_media")){
						message = new Message();
						message.what = 4360;
						message.obj = "媒体放音";
						dispatch(message);
					}
				}else if(intent.getExtras().getString("type").equals("regist-event")){
					if(intent.getExtras().getString("event").equals("online")){
						message = new Message();
						message.what = 4368;
						message.obj = "登录成功";
						dispatch(message);
					} else if(intent.getExtras().getString("event").equals("offline")){
						message = new Message();
						message.what = 4369;
						message.obj = "登录失败，处于离线状态!";
						dispatch(message);
					}
				}
			}
		}
         	
}
