/*
 * Loads contact photos into row views without blocking the UI thread. requestPhoto either shows a
 * cached bitmap at once or records the view with its contact in pendingViews and posts message 1.
 * Handling 1 starts a PhotoLoaderThread if needed and asks it to load; that thread replies with
 * message 2, which retries every pending view from photoCache. Both maps are shared with the
 * loader thread, and the cache is keyed by contact id. pause stops new loads and updates, resume
 * restarts them, and destroy stops the thread and empties both maps.
 */
package com.cm.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.R;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ContactPhotoManager implements Handler.Callback {
    /**
     * Built on the first call; later calls ignore their context.
     */
    private static ContactPhotoManager instance;
    private PhotoLoaderThread loaderThread;
    /**
     * True while a message 1 is queued, so a burst of requests posts only one.
     */
    private boolean loadScheduled;
    private final Context context;
    boolean paused;
    /**
     * Maps contact id to PhotoEntry. Entries are written both here and by the loader thread.
     */
    final ConcurrentHashMap photoCache = new ConcurrentHashMap();
    final ConcurrentHashMap pendingViews = new ConcurrentHashMap();
    final Handler handler = new Handler(this);
    
    private ContactPhotoManager(Context context){
    	this.context = context;
    }
    
    public static ContactPhotoManager getInstance(Context context){
    	if(instance == null){
    		instance = new ContactPhotoManager(context);
    	}
    	return instance;
    }
 
    /**
     * Returns true once the view has its final image. That is either the default avatar, for an
     * entry loaded with no bitmap, or the cached bitmap, if the view's tag still equals this
     * contact's id. Otherwise it shows the default avatar and marks the entry, created if absent,
     * as needing a load.
     */
    private boolean applyCachedPhoto(View view,ContactBean bean) {
    	LinearLayout layout = (LinearLayout)view;
        PhotoEntry photoEntry = (PhotoEntry)photoCache.get(bean.id_);
        if(photoEntry == null){
        	photoEntry = new PhotoEntry();
        	photoCache.put(bean.id_, photoEntry);
        }else if (photoEntry.state == PhotoEntry.PHOTO_LOADED) {
        	if (photoEntry.bitmapRef == null) {
	        	((TextView)layout.getChildAt(0)).setText("");
	        	layout.setBackgroundResource(R.drawable.btn_default_user);
	        	return true;
	        } else {
	            Bitmap bitmap = (Bitmap)photoEntry.bitmapRef.get();
	            if (bitmap != null && layout.getTag().equals(bean.id_)) {
	            	((TextView)layout.getChildAt(0)).setText("");
	            	layout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                return true;
	            } else {
	            	// The soft reference was cleared, or the view now shows another contact.
	            	// Dropping the reference makes the entry fall through to a reload.
	            	photoEntry.bitmapRef = null;
	            }
	        }
        }
    	((TextView)layout.getChildAt(0)).setText("");
    	layout.setBackgroundResource(R.drawable.btn_default_user);
    	// This also resets an entry left in PHOTO_LOADING, so the loader picks it up again.
    	photoEntry.state = PhotoEntry.PHOTO_NEEDS_LOADING;
        return false;
    }

    public final void destroy() {
    	paused = true;
    	if(loaderThread != null){
    		loaderThread.quit();
    		loaderThread = null;
    	}
    	pendingViews.clear();
    	photoCache.clear();
        return;
    }

    public final void requestPhoto(View view, ContactBean bean) {
        // A negative id means there is nothing to load. The default avatar is shown and any
        // earlier pending request for this view is dropped.
        if (bean.id_ < 0) {
        	LinearLayout layout = (LinearLayout)view;
        	((TextView)layout.getChildAt(0)).setText("");
        	layout.setBackgroundResource(R.drawable.btn_default_user);
        	pendingViews.remove(view);
        } else {
        	// The tag lets applyCachedPhoto reject a bitmap once the view has been bound to
        	// another contact.
        	view.setTag(bean.id_);
            if(applyCachedPhoto(view, bean)){
            	pendingViews.remove(view);
            }else{
	            pendingViews.put(view, bean);
	            if(!paused && !loadScheduled){
	            	loadScheduled = true;
	                handler.sendEmptyMessage(1);
	            }
            }
        }
        return;
    }
 
    public final void pause() {
    	paused = true;
        return;
    }

    public final void resume() {
    	paused = false;
        if (!pendingViews.isEmpty() && !loadScheduled) {
        	loadScheduled = true;
            handler.sendEmptyMessage(1);
        }
        return;
    }
 
    public final boolean handleMessage(Message message) {
        Iterator iterator;
        View view;
        switch (message.what) {
        case 1: 
        	// Cleared before loading so that requests arriving during this pass can schedule
        	// another one.
        	loadScheduled = false;
            if (!paused) {
                if (loaderThread == null) {
                    // The loader thread is created on first use, and again after destroy has quit
                    // it.
                    loaderThread = new PhotoLoaderThread(this, context.getContentResolver());
                    loaderThread.start();
                }
                loaderThread.scheduleLoad();
            }
            return true;
        case 2: 
        	if (!paused) {
	            iterator = pendingViews.keySet().iterator();
	            while (iterator.hasNext()) {
	                view = (View)iterator.next();
	                // Views whose image is now final are removed through the iterator; the rest
	                // stay pending.
	                if (applyCachedPhoto(view,(ContactBean)pendingViews.get(view))) 
	                    iterator.remove();
	            }
		        // Views still pending, such as those whose entry was just reset, trigger another
		        // load pass.
		        if(!pendingViews.isEmpty() && !loadScheduled){
		        	loadScheduled = true;
		            handler.sendEmptyMessage(1);
		        }
	        }
        	return true;
        default:
        	return false;
        }
    }
}
