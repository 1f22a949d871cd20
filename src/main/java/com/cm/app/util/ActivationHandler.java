package com.cm.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活对话框显示后，向PayDetector确认购买.
 * 确认后记录为付费版本并通知已登记的回调；未确认则转入付费流程.
 */
final class ActivationHandler extends Handler {
	final PaidVersionManager manager;

	ActivationHandler(PaidVersionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (manager.payDetector == null) {
			manager.payDetector = new PayDetector();
		}
		if (!manager.payDetector.isPurchased(manager.activationCode)) {
			manager.handler.sendEmptyMessage(10001);
			return;
		}
		PaidVersionManager.markPaid();
		PaidVersionManager.context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.edit().putBoolean("isPayStatus", true).commit();
		if (manager.listeners != null) {
			List observers = new ArrayList(manager.listeners);
			for (Object observer : observers) {
				((ContactsObserver) observer).onPaid();
			}
		}
		PaidVersionManager.clearListeners(manager);
		manager.handler.sendEmptyMessage(10002);
	}
}
