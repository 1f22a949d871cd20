package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.PresenceAdapter;

/*
 * Interface for the Facade
 * 
 */

public interface IXmppFacade extends IInterface {
	/**
	 * Get the XmppConnection
	 */
	public XmppConnection getAccount() throws RemoteException;

	/**
	 * Returns raw bytes, null when the reply holds a null array.
	 */
	public byte[] getAvatar(final String jid) throws RemoteException;

	/**
	 * Get a Roster for this XmppFacade.
	 */
	public Roster getConnection(final boolean reuse) throws RemoteException;

	/**
	 * Get the PrivacyListManager
	 */
	public PrivacyListManager getFileTransferManager() throws RemoteException;

	/**
	 * Set the presence
	 */
	public void setPresence(final PresenceAdapter presence) throws RemoteException;

	/**
	 * Send a presence packet, such as the reply to a subscription request
	 */
	public void sendPresencePacket(final PresenceAdapter presence) throws RemoteException;

	/**
	 * Get the ChatManager.
	 */
	public IChatManager getChatManager() throws RemoteException;

	/**
	 * 通知接口
	 */
	public void showNotification(int from, String jid, int newMsg) throws RemoteException;

	/**
	 * Connect to Service(XMPP)
	 */
	public void connect() throws RemoteException;

	/**
	 * Disconnect from Service(XMPP)
	 */
	public void disconnect() throws RemoteException;

	/**
	 * Remove all Listeners etc. and disconnect
	 */
	public void release() throws RemoteException;
}
