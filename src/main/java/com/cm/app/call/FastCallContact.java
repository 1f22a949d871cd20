/*
 * Mutable quick-dial slot: key holds the slot index as text, and a photoId of -1 means no contact
 * photo.
 */
package com.cm.app.call;

public final class FastCallContact {

    public String key;
    public String displayName;
    public String phoneNumber;
    public byte[] photo;
    public int photoId;
    final HBFastCallSetting owner;

    public FastCallContact(HBFastCallSetting setting) {
        owner = setting;
    }
}
