package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Parcelable copy of a Smack message. messageType codes are 100 normal, 200 chat, 300 groupchat
 * and 400 error.
 */
public class Message implements Parcelable{

	private String to;
	private String from;
	private String thread;
	private String body;
	private String subject;
	private Date date;
	private int messageType;

	public static final Parcelable.Creator<Message> CREATOR = new g();

	/**
	 * Private constructor
	 *
	 * @param parcel The parcel to unpack
	 */
	private Message(Parcel parcel) {
		// The read order must mirror writeToParcel exactly: type, to, body, subject, thread, from,
		// date millis. Changing one side alone shifts every later field.
		messageType = parcel.readInt();
		to = parcel.readString();
		body = parcel.readString();
		subject = parcel.readString();
		thread = parcel.readString();
		from = parcel.readString();
		date = new Date(parcel.readLong());
	}

	/**
	 * Constructor used by the parcel creator
	 *
	 * @param parcel The parcel to unpack
	 * @param flag Unused
	 */
	Message(Parcel parcel, byte flag) {
		this(parcel);
	}

	/**
	 * Constructor for a message
	 *
	 * @param to The receiver login
	 */
	public Message(String to) {
		this.to = to;
		// A new outgoing message defaults to chat (200), with empty text fields and the current
		// time.
		messageType = 200;
		body = "";
		subject = "";
		thread = "";
		from = null;
		date = new Date();
	}

	/**
	 * Constructor to encapsulate an official Smack message
	 *
	 * @param smack The Smack packet to embed
	 */
	public Message(org.jivesoftware.smack.packet.Message smack) {
		this(smack.getTo());

		switch (smack.getType()) {
		case chat:
			messageType = 200;
			break;

		case groupchat:
			messageType = 300;
			break;

		case normal:
			messageType = 100;
			break;

		case error:
			messageType = 400;
			break;

		// Any other Smack type is treated as normal (100).
		default:
			messageType = 100;
		}

		from = smack.getFrom();
		if (messageType == 400) {
			// Ignore thread and subject in case of error
			XMPPError error = smack.getError();
			// For errors the body holds the error text, or the condition name when there is no
			// text. Subject and thread keep their empty defaults.
			String msg = error.getMessage();
			if (msg != null) {
				body = msg;
			} else {
				body = error.getCondition();
			}
		} else {
			body = smack.getBody();
			subject = smack.getSubject();
			thread = smack.getThread();
		}

		// A message carrying a delay stamp keeps that stamp as its date; otherwise the time of
		// construction is used.
		PacketExtension extension = smack.getExtension("delay", "urn:xmpp:delay");
		if (extension instanceof DelayInformation) {
			date = ((DelayInformation) extension).getStamp();
		} else {
			date = new Date();
		}
	}

	/**
	 * Gets the message body
	 *
	 * @return The message body
	 */
	public final String getBody() {
		return this.body;
	}

	/**
	 * Sets the message body
	 *
	 * @param body The new body
	 */
	public final void setBody(String body) {
		this.body = body;
	}

	/**
	 * Gets the subject of the message
	 *
	 * @return The subject of the message
	 */
	public final String getSubject() {
		return subject;
	}

	/**
	 * Gets the receiver login
	 *
	 * @return The receiver login
	 */
	public final String getTo() {
		return this.to;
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
	 * {@inheritDoc}
	 *
	 * @see android.os.Parcelable#describeContents()
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Gets the thread ID
	 *
	 * @return The thread ID
	 */
	public final String getThread() {
		return this.thread;
	}

	/**
	 * Gets the date of the message
	 *
	 * @return The date of the message
	 */
	public final Date getDate() {
		return date;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(messageType);
		dest.writeString(to);
		dest.writeString(body);
		dest.writeString(subject);
		dest.writeString(thread);
		dest.writeString(from);
		// The date travels as epoch milliseconds and is rebuilt with new Date on read.
		dest.writeLong(date.getTime());
	}
}
