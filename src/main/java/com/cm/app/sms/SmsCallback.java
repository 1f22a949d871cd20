package com.cm.app.sms;

/**
 * 回调接口
 */
public interface SmsCallback {
	/**
	 * 联系人的姓名或头像已从通讯录载入；在载入线程中调用
	 */
	void onContactLoaded(ContactEntry entry);
}
