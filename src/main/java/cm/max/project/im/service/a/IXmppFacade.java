package cm.max.project.im.service.a;

import android.os.IInterface;

import cm.max.project.im.service.PresenceAdapter;

/*
 * Interface for the Facade
 * 
 */

public interface IXmppFacade extends IInterface {
	/**
	 * Get the XmppConnection
	 */
	public XmppConnection getAccount();

	/**
	 * Returns raw bytes, null when the reply holds a null array.
	 */
	public byte[] getAvatar(final String jid);

	/**
	 * Get a Roster for this XmppFacade.
	 */
	public Roster getConnection(final boolean reuse);

	/**
	 * Get the PrivacyListManager
	 */
	public PrivacyListManager getFileTransferManager();

	/**
	 * Set the presence
	 */
	public void setPresence(final PresenceAdapter presence);

	/**
	 * Get the ChatManager.
	 */
	public IChatManager getChatManager();

	/**
	 * 通知接口
	 */
	public void showNotification(int from, String jid, int newMsg);

	/**
	 * Connect to Service(XMPP)
	 */
	public void connect();

	/**
	 * Disconnect from Service(XMPP)
	 */
	public void disconnect();

	/**
	 * Remove all Listeners etc. and disconnect
	 */
	public void release();
}
