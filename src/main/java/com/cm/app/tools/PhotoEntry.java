/*
 * Cache record for one contact photo: its load state, taken from the three constants, and a soft
 * reference to the bitmap.
 */
package com.cm.app.tools;

import java.lang.ref.SoftReference;

final class PhotoEntry {
    protected static final int PHOTO_LOADED = 2;
    protected static final int PHOTO_LOADING = 1;
    protected static final int PHOTO_NEEDS_LOADING = 0;
    int state;
    SoftReference bitmapRef;

    PhotoEntry() {
    }
}
