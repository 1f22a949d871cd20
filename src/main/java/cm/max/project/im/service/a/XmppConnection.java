package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Control interface for one XMPP connection, dispatched by XmppConnectionStub.
 */
public interface XmppConnection extends IInterface {

	/**
	 * The arguments reach the implementation unchanged, read as int, string, int by code 12.
	 */
	public void connectTo(int providerId, String username, int autoJoinChatRooms) throws RemoteException;

	/**
	 * Add a connection listener
	 * 
	 * @param connListener the listener to handle the events
	 */
	public void addConnectionListener(IIMConnectionListener connListener) throws RemoteException;

	/**
	 * Disconnect from the xmpp server
	 */
	public void disconnect() throws RemoteException;

	/**
	 * Gets the chat session manager
	 * 
	 * @return the chat session manager
	 */
	public IChatManager getMessageSession() throws RemoteException;

	/**
	 * Returned over Binder as a strong binder, or null.
	 */
	public PrivacyListManager getPrivacyManager() throws RemoteException;

	/**
	 * Gets the contact list for this connection
	 * 
	 * @return the contact roster
	 */
	public Roster getRoster(boolean allowInteractive) throws RemoteException;

	/**
	 * Gets the xmpp username
	 * 
	 * @return the username used to login
	 */
	public String getUsername() throws RemoteException;

	/**
	 * 
	 * @return connection status
	 */
	public boolean isConnected() throws RemoteException;

	/**
	 * 
	 * @return true if authenicated
	 */
	boolean isAuthenticated() throws RemoteException;

	/**
	 * @return true if using TLS
	 */
	boolean isEncrypted() throws RemoteException;

	/**
	 * 
	 * @return true is using ssl
	 */
	boolean isSecure() throws RemoteException;

	/**
	 * Over Binder, transaction 5 always replies true regardless of this result.
	 */
	public boolean isAvailable() throws RemoteException;

	/**
	 * Remove a connection listener
	 * 
	 * @param connListener the listener to remove
	 */
	public void removeConnectionListener(IIMConnectionListener connListener) throws RemoteException;
	
	/**
	 * The arguments are read by code 11 in the order providerId, server, port, type.
	 */
	public void setServerAddress(int providerId, String server, int port, int type) throws RemoteException;
}
