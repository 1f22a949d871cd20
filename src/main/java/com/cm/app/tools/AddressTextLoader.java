package com.cm.app.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cm.max.contactdb.ContactDao;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asynchronously loads the address for phone numbers
 * shown in text views.
 */
public final class AddressTextLoader implements Handler.Callback{

	private final Context context;
	private boolean loadScheduled;
	boolean paused;
	private static final int MESSAGE_START_LOADER = 1;
	/**
	 * Sent from the loader thread once a batch of lookups has been written to the cache.
	 */
	static final int MESSAGE_LOADE_COMPLETED = 2;	
	ContactDao dbHelper;

	/**
	 * Single shared instance; the context given on the first call is kept for the life of the
	 * process.
	 */
	private static AddressTextLoader instance = null;

	/**
	 * Views waiting for their address, mapped to the number they show.
	 */
	final ConcurrentHashMap<View, String> pendingViews = new ConcurrentHashMap<View, String>();

	/**
	 * Cached address entries keyed by phone number.
	 */
	final ConcurrentHashMap<String, CacheEntry> textCache = new ConcurrentHashMap<String, CacheEntry>();
	private AddressLoaderThread loaderThread;
	/**
	 * Handler that receives messages from the loaderThread
	 */
	final Handler handler = new Handler(this);

	private AddressTextLoader(Context context) {
		
		 this.context = context;
		 dbHelper = new ContactDao(context);
	}
	
	public static AddressTextLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AddressTextLoader(context);
		}
		return instance;
	}
	
	/**
	 * Applies the cached address to the view; returns true if it is loaded.
	 */
	private boolean applyCachedText(View view, final String number) {

		// The view must be a TextView whose tag holds the number, or the cast and tag comparison
		// fail.
		TextView textView = (TextView) view;
		CacheEntry entry = textCache.get(number);

		// A missing entry is created here in state NEW so the loader thread will pick it up.
		if (entry == null) {
			entry = new CacheEntry();
			textCache.put(number, entry);
		} else if (entry.state == CacheEntry.HB_LOADED) {
			if (entry.textRef == null) {
				textView.setText("");
				return true;
			}
			
			String text = entry.textRef.get();
			// The tag check drops text when a recycled view now shows a different number.
			if ((text != null) && (textView.getTag().equals(number))) {
					textView.setText(text);
					return true;
			} else {
				textView.setText("");
				entry.textRef = null;
			}
		}

		((TextView) textView).setText("");


		// Any result other than a usable cached text returns the entry to NEW, which queues it for
		// another lookup.
		entry.state = CacheEntry.HB_NEW;
		return false;

	}
	      
	/**
	 * Stops loading, kills the loader thread and clears all
	 * caches.
	 */
	public void release() {
		paused = true;
		if (loaderThread != null) {
			loaderThread.quit();
			loaderThread = null;
		}
		pendingViews.clear();
		textCache.clear();
	}

	/**
	 * Loads the address of the number asynchronously into the given view.
	 */
	public void bindContactName(View view, String number) {
		if (number == null || number.equals("")) {
			((TextView) view).setText("");
			return;
		}
		String teString = PhoneNumberNormalizer.normalizePhone(number);
		// only mobile numbers of at least 10 digits and numbers with a leading 0 longer than 10 digits are looked up
		if (!((teString.startsWith("13")||teString.startsWith("14")||teString.startsWith("15")||teString.startsWith("18"))&&(teString.length()>=10))
				&& !((teString.startsWith("0"))&&(teString.length()>10))) {
			((TextView) view).setText("");
			return;
		}
		// The tag records the number this view now shows, so late results for an old number are
		// ignored.
		view.setTag(number);
		if (applyCachedText(view, number)) {
			pendingViews.remove(view);
		} else {
			pendingViews.put(view, number);
			// loadScheduled ensures that at most one start message is queued at a time.
			if (!paused && !loadScheduled) {
				loadScheduled = true;
				handler.sendEmptyMessage(MESSAGE_START_LOADER);
			}
		}
		
	}

	public void pause()
	{
		paused = true;
	}
	
	public void resume()
	{
		paused  = false;
		
		if (!pendingViews.isEmpty() && !loadScheduled) {
                   loadScheduled = true;
                   handler.sendEmptyMessage(MESSAGE_START_LOADER);
        }
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean busy = false;

		switch (msg.what) {
		case MESSAGE_START_LOADER:
			// Cleared before loading so that binds arriving during a load can schedule the next
			// round.
			loadScheduled = false;
			if (!paused) {

				// The loader thread is created on first use and again after release sets it to
				// null.
				if (loaderThread == null) {

					context.getContentResolver();
					loaderThread = new AddressLoaderThread(this);
					loaderThread.start();
				}
				loaderThread.requestLoad();
			}
			busy = true;
			break;

		case MESSAGE_LOADE_COMPLETED:
			if (!paused) {

				Iterator<View> iterator = pendingViews.keySet().iterator();
				while (iterator.hasNext()) {
					View view = iterator.next();
					if (applyCachedText(view, pendingViews.get(view))) {
						iterator.remove();
					}
				}
				// Views still pending after this pass, such as those bound during the load,
				// trigger another round.
				if (!pendingViews.isEmpty() && !loadScheduled) {
					loadScheduled = true;
					handler.sendEmptyMessage(MESSAGE_START_LOADER);
				}
			}
			busy = true;
			break;
		}
		return busy;
	}
	
}
