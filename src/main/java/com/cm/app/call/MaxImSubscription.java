/*
 * Shows an incoming subscription request from the contact named by the intent's data URI and
 * offers accept and refuse buttons. onCreate takes the XMPP facade from the application before
 * anything is sent, because sendPresence wraps a Smack Presence in a PresenceAdapter and sends it
 * through that facade. A receiver for the connection-closed action is registered during onCreate,
 * and onDestroy unregisters it only when receiverRegistered shows that registration happened.
 */
package com.cm.app.call;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.Contact;
import cm.max.project.im.service.PresenceAdapter;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.utils.BeemBroadcastReceiver;

import com.cm.app.R;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.pubsub.Subscription;

public class MaxImSubscription extends Activity {
	
	private final BeemBroadcastReceiver connectionReceiver = new BeemBroadcastReceiver();

	private boolean receiverRegistered;

	IXmppFacade presenceSender;

	/**
	 * The log tag is the simple name of the smackx Subscription class.
	 */
	static final String TAG = Subscription.class.getSimpleName();

	String contactAddress;
	
	private Button returnButton;
	
	private MaxApplication app;

	/**
	 * Static, so listeners can send through a given screen; presenceSender must already be set by
	 * onCreate. A RemoteException is only logged, and the caller is not told.
	 */
	static void sendPresence(MaxImSubscription subscription, Presence presence) {
		PresenceAdapter adapter = new PresenceAdapter(presence);
		try {
			subscription.presenceSender.sendPresencePacket(adapter);
		} catch (RemoteException e) {
			Log.e(TAG, "Error while sending subscription response", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 屏幕横竖屏显示效果
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.im_subscription_layout);
		
		app = (MaxApplication) this.getApplication();
		presenceSender = app.getXmppFacade();
		
		findViewById(R.id.SubscriptionAccept).setOnClickListener(subscriptionListener);
		findViewById(R.id.SubscriptionRefuse).setOnClickListener(subscriptionListener);

		try {
			Intent intent = getIntent();
			contactAddress = new Contact((Uri) intent.getData()).getJid();
			((TextView) findViewById(R.id.SubscriptionText)).setText(String
					.format(getString(R.string.SubscriptText), contactAddress));
		
			// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
			registerReceiver(connectionReceiver, new IntentFilter(
					"BeemConnectionClosed"), RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
			
			returnButton = (Button)findViewById(R.id.ImSubscriptionReturnButton);
			returnButton.setOnClickListener(new SubscriptionCloseListener(this));
			
		} catch (NullPointerException e) {
			
			// Intent intent is null
			// to run this activity, there must have 
			// a XMPP uri as intent data
			
			finish();
			// When the intent has no data URI, the screen finishes before the receiver is
			// registered, so receiverRegistered stays false.
			e.printStackTrace();
		}

	}
	
	private SubscriptionClickListener subscriptionListener = new SubscriptionClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate may have finished early, before the receiver was registered.
		if (receiverRegistered) {
			// The flag is cleared before unregistering, so a later onDestroy does not unregister a
			// second time.
			receiverRegistered = false;
			unregisterReceiver(connectionReceiver);
		}
	}
}
