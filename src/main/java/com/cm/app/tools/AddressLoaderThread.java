package com.cm.app.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cm.max.contactdb.ContactDao;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Thread that loads contact addresses on request.
 */
final class AddressLoaderThread extends HandlerThread implements Handler.Callback{
	/**
	 * Created on first request, since the looper exists only after the thread has started.
	 */
	private Handler loaderHandler;
	private final ArrayList<String> pendingNumbers = new ArrayList<String>();
	       final AddressTextLoader owner;

	public AddressLoaderThread(AddressTextLoader owner) {
		super("ContactPhontAddressLoader");
		this.owner = owner;
	}
	
	/**
	 * Sends a message to the handler on the loader thread to load the content.
	 */
	public void requestLoad() {
		if (loaderHandler == null) {
			loaderHandler = new Handler(getLooper(), this);
		}
		loaderHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		try {
			
			// Runs on the loader thread; it reads the shared maps directly, which is why both are
			// concurrent.
			pendingNumbers.clear();

			for(String number: owner.pendingViews.values()) {
				CacheEntry entry = owner.textCache.get(number);
				if (entry != null && entry.state == CacheEntry.HB_NEW) {
					// Mark entry so that we do not request for loading it twice if
					// several pending views share the same number.
					entry.state = CacheEntry.HB_LOADING;
					pendingNumbers.add(number);
				}
			}
			
			if (pendingNumbers.size() != 0) {

				// Load missing content.
		
				while (pendingNumbers.size()>0) {
					ContactDao dao = owner.dbHelper;
					// Numbers are taken from the end of the list; the first element of the lookup
					// result is used as the text.
					String text = dao.lookupPhoneLocation(pendingNumbers
							.get(pendingNumbers.size() - 1))[0];
					// A null result stores nothing, so the entry stays LOADING and is never
					// requested again.
					if (text != null) {
						String number = pendingNumbers
								.get(pendingNumbers.size() - 1);
						// Skip caching while paused
						if (!owner.paused) {

								CacheEntry cacheEntry = new CacheEntry();
								cacheEntry.state = CacheEntry.HB_LOADED;
								
								if (text != null) {
									try {
										cacheEntry.textRef = new SoftReference<String>(
												text);
									} catch (OutOfMemoryError e) {
										e.printStackTrace();
									}
								}

								owner.textCache.put(number, cacheEntry);
							
							
							}
					}
					pendingNumbers.remove(pendingNumbers
							.get(pendingNumbers.size() - 1));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after an exception, so the UI thread always applies whatever got cached.
		owner.handler.sendEmptyMessage(AddressTextLoader.MESSAGE_LOADE_COMPLETED);
		return true;
	}
}
