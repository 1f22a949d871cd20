package cm.max.project.im.service;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.util.StringUtils;

/**
 * An IM contact, known by its JID. Its xmpp: uri ("xmpp:user@domain") carries it in intents.
 */
public class Contact implements Parcelable {

	public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();

	private final String jid;

	public Contact(String jid) {
		this.jid = jid;
	}

	/**
	 * @param xmppUri an uri of the form xmpp:user@domain
	 */
	public Contact(Uri xmppUri) {
		this(xmppUri.getSchemeSpecificPart());
	}

	Contact(Parcel parcel, byte unused) {
		this(parcel.readString());
	}

	/**
	 * The JID as given, a resource included.
	 */
	public String getJid() {
		return jid;
	}

	/**
	 * The bare JID, user@domain: the form AppUtils.toJid gives for an account.
	 */
	public String getNumber() {
		return StringUtils.parseBareAddress(jid);
	}

	/**
	 * The contact's xmpp: uri; no avatars are kept, so it stands for the contact's picture.
	 */
	public Uri getAvatarUri() {
		return Uri.fromParts("xmpp", getNumber(), null);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(jid);
	}
}
