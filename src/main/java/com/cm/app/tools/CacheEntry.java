package com.cm.app.tools;

import java.lang.ref.SoftReference;

/**
 * Cached address text of a phone number.
 */
final class CacheEntry {
	SoftReference<String> textRef;
	
	/**
	 * Lifecycle: NEW, then LOADING on the loader thread, then LOADED once a result is stored.
	 */
	static final int HB_NEW = 0;           // Entry just created, text not loaded yet
	static final int HB_LOADING = 1;       // Entry is being loaded asynchronously.
	static final int HB_LOADED = 2;        // Entry is fully loaded.
	int state;
}
