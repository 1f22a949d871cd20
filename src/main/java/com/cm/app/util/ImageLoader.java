package com.cm.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步下载图片. 已下载的图片保存在内存中，下载成功后在主线程回调.
 */
public final class ImageLoader {
	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 返回内存中已有的图片；没有时在后台下载并返回null.
	 */
	public Drawable loadDrawable(final String url, final DrawableCallback callback) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = download(url);
				if (drawable == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, drawable);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDrawableLoaded(drawable, url);
					}
				});
			}
		}.start();
		return null;
	}

	public static Drawable download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
