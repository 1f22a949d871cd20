package com.cm.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.cm.app.tools.ContactsManager;

/**
 * 在后台读取联系人头像，读取后在主线程回调，位置、联系人id和号码原样带回.
 */
public final class AvatarLoader {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AvatarLoader(Context context) {
		this.context = context;
	}

	public void load(final int position, final int contactId, final String phone,
			final ImageLoadCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final Drawable photo = ContactsManager.loadContactPhoto(
						context.getContentResolver(), contactId);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(photo, position, contactId, phone);
					}
				});
			}
		}.start();
	}
}
