package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rule of a privacy list: it allows or denies what matches type ("jid", "group" or
 * "subscription"; null matches everything) and value.
 */
public class PrivacyListItem implements Parcelable {

	public static final Parcelable.Creator<PrivacyListItem> CREATOR = new Parcelable.Creator<PrivacyListItem>() {
		public PrivacyListItem createFromParcel(Parcel parcel) {
			return new PrivacyListItem(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
		}

		public PrivacyListItem[] newArray(int size) {
			return new PrivacyListItem[size];
		}
	};

	final String type;
	final String value;
	final boolean allow;

	public PrivacyListItem(String type, String value, boolean allow) {
		this.type = type;
		this.value = value;
		this.allow = allow;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(value);
		dest.writeInt(allow ? 1 : 0);
	}
}
