package com.cm.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class PaidVersionManager {
	private static PaidVersionManager instance;
	List listeners;
	AppDialog dialog;
	static Context context;
	long delayMillis = 5000;
	static boolean isPaid;
	PayDetector payDetector;
	
	String activationCode;

	Handler handler = new DialogHandler(PaidVersionManager.this);

	private PaidVersionManager() {
	}

	public static PaidVersionManager getInstance(Context ctx) {
		context = ctx;
		if (instance == null) {
			instance = new PaidVersionManager();
			//只在第一次获取实例时检查是否是收费版本
			SharedPreferences prefs = context.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			isPaid = prefs.getBoolean("isPayStatus", false);
		}
		return instance;
	}

	// 显示激活进度对话框，并延迟发送消息继续处理
	static void showActivatingDialog(PaidVersionManager manager) {
		manager.dialog = DialogFactory.showLoadingDialog(context, false, "正在激活付费版本中", true, true);
		new ActivationHandler(manager).sendEmptyMessageDelayed(0, manager.delayMillis);
	}

	static boolean markPaid() {
		isPaid = true;
		return true;
	}

	static List clearListeners(PaidVersionManager manager) {
		manager.listeners = null;
		return null;
	}
	
	public final void addCallback(ContactsObserver callback) {
		if (!isPaid) {
			if (listeners == null) {
				listeners = new ArrayList();
			}
			listeners.add(callback);
			callback.onUnpaid();
		} else {
			callback.onPaid();
		}
	}

	// 启动付费流程：打开充值页面
	final void launchPayment() {
		Intent intent = new Intent();
		intent.setClassName(context, "com.cm.app.fill.HBFillListApp");
		intent.putExtra("CHARGE_SELF", true);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public final void removeCallback(ContactsObserver callback) {
		if (listeners != null) {
			listeners.remove(callback);
		}
	}

}
