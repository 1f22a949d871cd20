package com.cm.app.push;

import android.graphics.drawable.Drawable;

import com.cm.app.util.ImageLoader;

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
		Drawable drawable = ImageLoader.download(url);
		if (drawable != null) {
			dialog.app.getImageCache().put(url, drawable);
		}
		handler.obtainMessage(102, drawable).sendToTarget();
	}
}
