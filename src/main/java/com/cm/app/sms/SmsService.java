package com.cm.app.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面启动的后台信息服务；启动后常驻，被系统结束时重新启动.
 */
public class SmsService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
