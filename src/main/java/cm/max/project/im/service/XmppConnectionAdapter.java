package cm.max.project.im.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.handbbPush.PushPacket;
import cm.max.project.im.service.a.IChatManager;
import cm.max.project.im.service.a.IIMConnectionListener;
import cm.max.project.im.service.a.PrivacyListManager;
import cm.max.project.im.service.a.Roster;
import cm.max.project.im.service.a.XmppConnectionStub;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ChatStateManager;

/**
 * The XMPP connection of the logged-in account: plain TCP to HBSystemInfo's IM server, login
 * without SASL (jabber:iq:auth; Android has no javax.security.sasl). It hands push messages to the
 * app's list, opens MaxImSubscription for a subscription request, and tells the app by broadcast
 * when the connection is lost or the login fails.
 */
public class XmppConnectionAdapter extends XmppConnectionStub implements ConnectionListener,
		PacketListener {

	private final Context context;
	private String host;
	private int port;
	private String login;
	private XMPPConnection connection;
	private RosterAdapter roster;
	private ChatManagerAdapter chatManager;
	private PrivacyListManagerAdapter privacyManager;
	private final RemoteCallbackList<IIMConnectionListener> connectionListeners = new RemoteCallbackList<IIMConnectionListener>();

	XmppConnectionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Connects and logs in unless logged in already. When the server can't be reached, CM_IM_ACTION
	 * flag 10001 is broadcast; when the login fails or times out, flag 10011.
	 */
	synchronized void login() {
		if (isAuthenticated()) {
			return;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(host != null ? host
				: HBSystemInfo.GetImIp(), host != null ? port : HBSystemInfo.GetImPort(),
				HBSystemInfo.GetImAddress().trim().replace("@", ""));
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setCompressionEnabled(false);
		config.setSASLAuthenticationEnabled(false);
		config.setReconnectionAllowed(false);
		XMPPConnection xmpp = new XMPPConnection(config);
		try {
			xmpp.connect();
		} catch (XMPPException e) {
			Log.w("XmppConnection", "Cannot reach the IM server", e);
			((MaxApplication) context.getApplicationContext()).sendImAction(10001);
			tell(3, 10001);
			return;
		}
		tell(1, 0);
		org.jivesoftware.smack.Roster.setDefaultSubscriptionMode(org.jivesoftware.smack.Roster.SubscriptionMode.manual);
		xmpp.addPacketListener(this, new OrFilter(new PacketTypeFilter(PushPacket.class),
				new PacketTypeFilter(Presence.class)));
		try {
			xmpp.login(getUsername(), HBSystemInfo.getPassWord(context));
		} catch (XMPPException e) {
			Log.w("XmppConnection", "IM login failed", e);
			xmpp.disconnect();
			((MaxApplication) context.getApplicationContext()).sendImAction(10011);
			tell(3, 10011);
			return;
		}
		connection = xmpp;
		xmpp.addConnectionListener(this);
		roster = new RosterAdapter(xmpp.getRoster());
		chatManager = new ChatManagerAdapter(xmpp.getChatManager());
		ChatStateManager.getInstance(xmpp);
		privacyManager = new PrivacyListManagerAdapter(org.jivesoftware.smack.PrivacyListManager.getInstanceFor(xmpp));
		tell(2, 0);
	}

	/**
	 * Sends the presence, to its receiver if it has one.
	 */
	void sendPresence(PresenceAdapter presence) {
		Presence packet = new Presence(cm.max.project.im.utils.PresenceType.getPresenceTypeFrom(presence.getPresenceType()));
		packet.setTo(presence.getTo());
		connection.sendPacket(packet);
	}

	XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * A push message goes to the app's list and is broadcast; a subscription request opens
	 * MaxImSubscription for the requester.
	 */
	public void processPacket(Packet packet) {
		if (packet instanceof PushPacket) {
			((MaxApplication) context.getApplicationContext()).getPushPackets().add((PushPacket) packet);
			Intent intent = new Intent("PUSH_ACTION_CALL_MASTER");
			intent.setPackage(context.getPackageName());
			intent.putExtra("PushPacket", (PushPacket) packet);
			context.sendBroadcast(intent);
		} else if (((Presence) packet).getType() == Presence.Type.subscribe) {
			Intent intent = new Intent();
			intent.setClassName(context, "com.cm.app.call.MaxImSubscription");
			intent.setData(Uri.fromParts("xmpp", StringUtils.parseBareAddress(packet.getFrom()), null));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void connectionClosed() {
		closed();
	}

	public void connectionClosedOnError(Exception e) {
		((MaxApplication) context.getApplicationContext()).sendImAction(10001);
		tell(3, 10001);
		closed();
	}

	public void reconnectingIn(int seconds) {
		tell(4, 0);
	}

	public void reconnectionSuccessful() {
	}

	public void reconnectionFailed(Exception e) {
	}

	private void closed() {
		Intent intent = new Intent("BeemConnectionClosed");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		tell(5, 0);
	}

	/**
	 * Tells every connection listener: 1 connected, 2 authenticated, 3 error (with code), 4
	 * reconnecting, 5 disconnected.
	 */
	private void tell(int event, int code) {
		synchronized (connectionListeners) {
			int n = connectionListeners.beginBroadcast();
			for (int j = 0; j < n; j++) {
				IIMConnectionListener listener = connectionListeners.getBroadcastItem(j);
				try {
					if (event == 1) {
						listener.onConnected();
					} else if (event == 2) {
						listener.onAuthenticated();
					} else if (event == 3) {
						listener.onErrorCode(code);
					} else if (event == 4) {
						listener.onReconnecting();
					} else {
						listener.onDisconnected();
					}
				} catch (RemoteException e) {
					Log.w("XmppConnection", "Error while telling the connection state", e);
				}
			}
			connectionListeners.finishBroadcast();
		}
	}

	/**
	 * Logs in as username, at the server set by setServerAddress or else HBSystemInfo's.
	 */
	public void connectTo(int providerId, String username, int autoJoinChatRooms) {
		login = username;
		login();
	}

	public void setServerAddress(int providerId, String server, int port, int type) {
		this.host = server;
		this.port = port;
	}

	public void addConnectionListener(IIMConnectionListener listener) {
		if (listener != null) {
			connectionListeners.register(listener);
		}
	}

	public void removeConnectionListener(IIMConnectionListener listener) {
		if (listener != null) {
			connectionListeners.unregister(listener);
		}
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}

	public IChatManager getMessageSession() {
		return chatManager;
	}

	public PrivacyListManager getPrivacyManager() {
		return privacyManager;
	}

	public Roster getRoster(boolean allowInteractive) {
		return roster;
	}

	public String getUsername() {
		return login != null ? login : HBSystemInfo.getAccount(context);
	}

	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	public boolean isAuthenticated() {
		return connection != null && connection.isAuthenticated();
	}

	public boolean isEncrypted() {
		return connection != null && connection.isUsingTLS();
	}

	public boolean isSecure() {
		return connection != null && connection.isSecureConnection();
	}

	public boolean isAvailable() {
		return isAuthenticated();
	}
}
