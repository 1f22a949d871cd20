package cm.max.project.im.service.a;

import android.os.IInterface;

/**
 * Control interface for one XMPP connection, dispatched by XmppConnectionStub.
 */
public interface XmppConnection extends IInterface {

	/**
	 * The arguments reach the implementation unchanged, read as int, string, int by code 12.
	 */
	public void connectTo(int providerId, String username, int autoJoinChatRooms);

	/**
	 * Add a connection listener
	 * 
	 * @param connListener the listener to handle the events
	 */
	public void addConnectionListener(IIMConnectionListener connListener);

	/**
	 * Disconnect from the xmpp server
	 */
	public void disconnect();

	/**
	 * Gets the chat session manager
	 * 
	 * @return the chat session manager
	 */
	public IChatManager getMessageSession();

	/**
	 * Returned over Binder as a strong binder, or null.
	 */
	public PrivacyListManager getPrivacyManager();

	/**
	 * Gets the contact list for this connection
	 * 
	 * @return the contact roster
	 */
	public Roster getRoster(boolean allowInteractive);

	/**
	 * Gets the xmpp username
	 * 
	 * @return the username used to login
	 */
	public String getUsername();

	/**
	 * 
	 * @return connection status
	 */
	public boolean isConnected();

	/**
	 * 
	 * @return true if authenicated
	 */
	boolean isAuthenticated();

	/**
	 * @return true if using TLS
	 */
	boolean isEncrypted();

	/**
	 * 
	 * @return true is using ssl
	 */
	boolean isSecure();

	/**
	 * Over Binder, transaction 5 always replies true regardless of this result.
	 */
	public boolean isAvailable();

	/**
	 * Remove a connection listener
	 * 
	 * @param connListener the listener to remove
	 */
	public void removeConnectionListener(IIMConnectionListener connListener);
	
	/**
	 * The arguments are read by code 11 in the order providerId, server, port, type.
	 */
	public void setServerAddress(int providerId, String server, int port, int type);
}
