package cm.max.project.im.utils;

import org.jivesoftware.smack.packet.Presence;

/**
 * The app's codes for the type of a presence, and back.
 */
public final class PresenceType {

	public static final int AVAILABLE = 100;
	public static final int UNAVAILABLE = 101;
	public static final int SUBSCRIBE = 102;
	public static final int SUBSCRIBED = 103;
	public static final int UNSUBSCRIBE = 104;
	public static final int UNSUBSCRIBED = 105;
	public static final int ERROR = 106;

	private PresenceType() {
	}

	public static int getPresenceType(Presence presence) {
		switch (presence.getType()) {
		case available:
			return AVAILABLE;
		case unavailable:
			return UNAVAILABLE;
		case subscribe:
			return SUBSCRIBE;
		case subscribed:
			return SUBSCRIBED;
		case unsubscribe:
			return UNSUBSCRIBE;
		case unsubscribed:
			return UNSUBSCRIBED;
		default:
			return ERROR;
		}
	}

	/**
	 * The Smack type of a code; an unknown code gives error.
	 */
	public static Presence.Type getPresenceTypeFrom(int type) {
		switch (type) {
		case AVAILABLE:
			return Presence.Type.available;
		case UNAVAILABLE:
			return Presence.Type.unavailable;
		case SUBSCRIBE:
			return Presence.Type.subscribe;
		case SUBSCRIBED:
			return Presence.Type.subscribed;
		case UNSUBSCRIBE:
			return Presence.Type.unsubscribe;
		case UNSUBSCRIBED:
			return Presence.Type.unsubscribed;
		default:
			return Presence.Type.error;
		}
	}
}
