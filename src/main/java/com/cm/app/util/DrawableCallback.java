package com.cm.app.util;

import android.graphics.drawable.Drawable;

/**
 * ImageLoader下载完成后在主线程回调，tag为下载的地址.
 */
public interface DrawableCallback {
	void onDrawableLoaded(Drawable drawable, String tag);
}
