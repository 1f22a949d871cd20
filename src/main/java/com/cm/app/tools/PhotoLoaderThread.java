/*
 * Background thread that decodes contact photos from the platform contacts provider for
 * ContactPhotoManager. Each pass collects the ids of pending contacts whose cache entry needs
 * loading and marks them as loading. It then decodes each photo and stores a loaded entry. Finally
 * it posts message 2 to the manager's handler so the pending views are retried on the UI thread.
 */
package com.cm.app.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.ContactsContract;

import cm.max.webinterface.bean.ContactBean;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 负责从通讯录中读取联系人头像的线程
 * @see ContactPhotoManager
 */
final class PhotoLoaderThread extends HandlerThread implements Handler.Callback {
	final ContactPhotoManager owner;
    /**
     * Ids for the current pass; only this thread touches them.
     */
    private final ArrayList pendingIds = new ArrayList();
    private final ContentResolver contentResolver;
    private Handler handler;

    public PhotoLoaderThread(ContactPhotoManager owner, ContentResolver contentResolver) {
    	super("ContactPhotoLoader");
    	this.owner = owner;
    	this.contentResolver = contentResolver;
    }

    public final void scheduleLoad() {
    	// The handler is built on first use with this thread's looper. getLooper waits only for a
    	// started thread, so start must come first.
    	if(handler == null){
    		handler = new Handler(getLooper(),this);
    	}
    	handler.sendEmptyMessage(0);
    }
    
    
    public final boolean handleMessage(Message message) {
        PhotoEntry photoEntry;
        Uri uri;
        // Cleared at the start so each pass works only from the current pending views.
        pendingIds.clear();
        Iterator it = owner.pendingViews.values().iterator();
        while (it.hasNext()){
        	ContactBean bean = (ContactBean)it.next();
            photoEntry = (PhotoEntry)owner.photoCache.get(bean.id_);
            // Entries already loading or loaded are skipped. As a result, a contact shown in two
            // views is added once, and repeated messages don't decode it twice.
            if (photoEntry != null && photoEntry.state == PhotoEntry.PHOTO_NEEDS_LOADING) {
            	photoEntry.state = PhotoEntry.PHOTO_LOADING;
            	pendingIds.add(bean.id_);
            }
        }

        if (pendingIds.size() != 0) {
            while(pendingIds.size() > 0) {
                // Ids are taken from the end of the list, and each is used as a contacts row id
                // for the photo lookup.
                uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ((Integer)pendingIds.get(pendingIds.size()-1)).intValue());
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
                Bitmap bitmap;
                try {
                	bitmap = BitmapFactory.decodeStream(input);
                } finally {
                	if (input != null) {
                		try {
                			input.close();
                		} catch (IOException e) {
                			e.printStackTrace();
                		}
                	}
                }
                // A contact with no photo, or a pause during the pass, leaves the entry in
                // PHOTO_LOADING. The manager resets it the next time it retries that view.
                if(bitmap != null){
                	if(!owner.paused){
                		photoEntry = new PhotoEntry();
	            		photoEntry.state = PhotoEntry.PHOTO_LOADED;
	                    if (bitmap != null) {
	                    	try {
							photoEntry.bitmapRef = new SoftReference(bitmap);
	                    	} catch (OutOfMemoryError e) {
	                    		e.printStackTrace();
							}
	                	}
	                	// A fresh entry replaces the old one under the same id.
	                	owner.photoCache.put(Integer.valueOf(((Integer)pendingIds.get(pendingIds.size()-1)).intValue()), photoEntry);
                	}
                }
                // Each id was added once, so removing by value drops this last element, and the
                // loop ends when the list is empty.
                pendingIds.remove(pendingIds.get(pendingIds.size()-1));
            }
        }
        // Sent even when nothing was loaded, so the manager always gets a chance to reapply the
        // pending views.
        owner.handler.sendEmptyMessage(2);
        return true;
    }
}
