package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to create a presence from a parcel
 */
final class i implements Parcelable.Creator<PresenceAdapter> {

	public final PresenceAdapter createFromParcel(Parcel parcel) {
		return new PresenceAdapter(parcel);
	}

	public final PresenceAdapter[] newArray(int size) {
		return new PresenceAdapter[size];
	}
}
