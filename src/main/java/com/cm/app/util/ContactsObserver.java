package com.cm.app.util;

/**
 * 付费版本状态的回调. PaidVersionManager登记时按当前状态调用其一.
 */
public interface ContactsObserver {
	/** 未付费：停用付费功能 */
	void onUnpaid();

	/** 已付费：恢复付费功能 */
	void onPaid();
}
