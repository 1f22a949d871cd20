package com.cm.app.util;

import android.graphics.drawable.Drawable;

/**
 * AvatarLoader读取头像后在主线程回调，原样带回请求时的位置、联系人id和号码；drawable可能为null.
 */
public interface ImageLoadCallback {
	void onImageLoaded(Drawable drawable, int position, int contactId, String phone);
}
