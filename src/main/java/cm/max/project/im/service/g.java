package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to create a message from a parcel
 */
final class g implements Parcelable.Creator<Message> {

	public final Message createFromParcel(Parcel parcel) {
		return new Message(parcel, (byte) 0);
	}

	public final Message[] newArray(int size) {
		return new Message[size];
	}
}
