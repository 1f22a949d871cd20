package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

import cm.max.project.im.utils.PresenceType;
import cm.max.project.im.utils.Status;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Parcelable snapshot of a Smack presence. PresenceType and Status reduce its type and mode to int
 * codes.
 */
public class PresenceAdapter implements Parcelable {


	private int presenceType;
	private int status;
	private String to;
	private String from;
	private String statusText;


	/**
	 * The CREATOR that satisfies the {@link Parcelable} contract
	 */
	public static final Parcelable.Creator<PresenceAdapter> CREATOR = new i();

	

	/**
	 * Constructor from a parcel
	 *
	 * @param parcel The parcel to unpack
	 */
	public PresenceAdapter(Parcel parcel) {
		// The field order must match writeToParcel: presenceType, status, to, from, statusText.
		presenceType = parcel.readInt();
		status = parcel.readInt();
		to = parcel.readString();
		from = parcel.readString();
		statusText = parcel.readString();
	}
	/**
	 * Constructor to encapsulate an official Smack presence
	 *
	 * @param packet The packet to embed
	 */
	public PresenceAdapter(Presence packet) {
		// The codes are computed once here; later changes to the packet are not reflected.
		this.presenceType = PresenceType.getPresenceType(packet);
		this.status = Status.getStatusFromPresence(packet);
		this.to = packet.getTo();
		this.from = packet.getFrom();
		this.statusText = packet.getStatus();
	}
	/**
	 * Gets the emitter address
	 *
	 * @return The emitter address
	 */
	public final String getFrom() {
		return from;
	}

	/**
	 * Gets the emitter address without its resource
	 *
	 * @return The emitter's bare JID
	 */
	public final String getJid() {
		return StringUtils.parseBareAddress(from);
	}

	/**
	 * Gets the receiver address
	 *
	 * @return The receiver address
	 */
	public final String getTo() {
		return to;
	}

	/**
	 * Gets the presence type
	 *
	 * @return The presence type
	 */
	public final int getPresenceType() {
		return presenceType;
	}
	
	

	/**
	 * {@inheritDoc}
	 *
	 * @see Parcelable#describeContents()
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(presenceType);
		dest.writeInt(status);
		dest.writeString(to);
		dest.writeString(from);
		dest.writeString(statusText);
	}

}
