package cm.max.project.im.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator to create a contact from a parcel
 */
final class ContactCreator implements Parcelable.Creator {
	/**
     * {@inheritDoc}
     *
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */

    public final Object createFromParcel(Parcel parcel) {
            return new Contact(parcel, (byte) 0);
    }

    /**
     * {@inheritDoc}
     *
     * @see android.os.Parcelable.Creator#newArray(int)
     */
 
    public final Object[] newArray(int size) {
            // Must return a Contact[], not an Object[], so that callers can cast the result to
            // Contact[].
            return new Contact[size];
    }
}
