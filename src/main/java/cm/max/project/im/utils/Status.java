package cm.max.project.im.utils;

import org.jivesoftware.smack.packet.Presence;

/**
 * The app's status codes of a contact. 500 is online, the status set after login.
 */
public final class Status {

	public static final int OFFLINE = 100;
	public static final int EXTENDED_AWAY = 200;
	public static final int AWAY = 300;
	public static final int BUSY = 400;
	public static final int AVAILABLE = 500;
	public static final int CHAT = 600;

	private Status() {
	}

	public static int getStatusFromPresence(Presence presence) {
		if (presence.getType() != Presence.Type.available) {
			return OFFLINE;
		}
		Presence.Mode mode = presence.getMode();
		if (mode == null) {
			return AVAILABLE;
		}
		switch (mode) {
		case chat:
			return CHAT;
		case away:
			return AWAY;
		case xa:
			return EXTENDED_AWAY;
		case dnd:
			return BUSY;
		default:
			return AVAILABLE;
		}
	}
}
