package com.cm.app.push;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image of a push message into the application's image cache and hands it to the
 * handler as message 102.
 */
final class PushImageLoadThread extends Thread {
	final MaxPushDialog dialog;
	final String url;
	final PushImageHandler handler;

	PushImageLoadThread(MaxPushDialog dialog, String url, PushImageHandler handler) {
		this.dialog = dialog;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Drawable drawable = null;
		try {
			InputStream in = new URL(url).openStream();
			try {
				drawable = Drawable.createFromStream(in, url);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (drawable != null) {
			dialog.app.getImageCache().put(url, drawable);
		}
		handler.obtainMessage(102, drawable).sendToTarget();
	}
}
