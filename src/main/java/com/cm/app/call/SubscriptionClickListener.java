/*
 * Answers a chat subscription request from the MaxImSubscription screen. Accept sends a subscribed
 * presence and refuse sends an unsubscribed presence, addressed to activity.contactAddress. Any
 * other view shows an error toast and sends nothing. The screen closes in every case.
 */
package com.cm.app.call;

import android.view.View;
import android.widget.Toast;

import com.cm.app.R;

import org.jivesoftware.smack.packet.Presence;

/**
 * 按钮响应类
 * 同意或拒绝
 */
class SubscriptionClickListener implements View.OnClickListener{
	
	MaxImSubscription activity;
	public SubscriptionClickListener(MaxImSubscription s){
		activity=s;
	}
	
	@Override
	public void onClick(View v) {
		Presence presence=null;
		switch (v.getId()) {
		case R.id.SubscriptionAccept:			
			presence=new Presence(Presence.Type.subscribed);
			Toast.makeText(activity, activity.getString(R.string.SubscriptAccept), Toast.LENGTH_LONG).show();
			break;
		case R.id.SubscriptionRefuse:
			presence=new Presence(Presence.Type.unsubscribed);
			Toast.makeText(activity, activity.getString(R.string.SubscriptRefused), Toast.LENGTH_LONG).show();
			break;
		default:
			Toast.makeText(activity, activity.getString(R.string.SubscriptError), Toast.LENGTH_LONG).show();
			break;
		}
		// presence stays null only in the default branch, so no packet is sent for an unknown
		// button.
		if(presence!=null){
			presence.setTo(activity.contactAddress);
			MaxImSubscription.sendPresence(activity, presence);
		}
		// The screen closes after every tap, including the error branch.
		activity.finish();
	}
}
