package cm.max.project.im.service;

import cm.max.project.im.IMService;
import cm.max.project.im.service.a.IChatManager;
import cm.max.project.im.service.a.PrivacyListManager;
import cm.max.project.im.service.a.Roster;
import cm.max.project.im.service.a.XmppConnection;
import cm.max.project.im.service.a.XmppFacadeStub;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

/**
 * The facade IMService hands out: the connection of the logged-in account and what hangs on it.
 */
public class XmppFacade extends XmppFacadeStub {

	private final IMService service;
	private final XmppConnectionAdapter connection;

	public XmppFacade(IMService service) {
		this.service = service;
		connection = new XmppConnectionAdapter(service);
	}

	public XmppConnection getAccount() {
		return connection;
	}

	/**
	 * The photo of the contact's vCard, or null.
	 */
	public byte[] getAvatar(String jid) {
		if (!connection.isAuthenticated()) {
			return null;
		}
		VCard card = new VCard();
		try {
			card.load(connection.getConnection(), jid);
		} catch (XMPPException e) {
			return null;
		}
		return card.getAvatar();
	}

	/**
	 * The roster; null before the first login.
	 */
	public Roster getConnection(boolean reuse) {
		return connection.getRoster(reuse);
	}

	public PrivacyListManager getFileTransferManager() {
		return connection.getPrivacyManager();
	}

	public void setPresence(PresenceAdapter presence) {
		connection.sendPresence(presence);
	}

	public void sendPresencePacket(PresenceAdapter presence) {
		connection.sendPresence(presence);
	}

	public IChatManager getChatManager() {
		return connection.getMessageSession();
	}

	public void showNotification(int from, String jid, int newMsg) {
		service.showNotification(from, jid, newMsg);
	}

	/**
	 * Logs in, presence available.
	 */
	public void connect() {
		connection.login();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void release() {
		connection.disconnect();
	}
}
