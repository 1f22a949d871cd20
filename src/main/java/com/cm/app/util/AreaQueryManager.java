package com.cm.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cm.max.contactdb.ContactDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程逐个查询号码归属地，查到后在主线程回调.
 * 查询结果由ContactDao存入MaxApplication的归属地缓存.
 */
public final class AreaQueryManager {
	private static AreaQueryManager instance;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AreaQueryManager getInstance() {
		if (instance == null) {
			instance = new AreaQueryManager();
		}
		return instance;
	}

	public void queryArea(Context context, final String phone, final int position,
			final AreaCallback callback) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				String area = null;
				try {
					area = ContactDao.lookupPhoneLocation(phone)[0];
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = area;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onAreaLoaded(result, position);
					}
				});
			}
		});
	}
}
