package com.cm.app.sms;

/**
 * 联系人信息持有类
 */
public final class SmsHolder {

	/**
	 * 名称和类型
	 */
	String name;
	int type;

	final ContactEntryCache loader;

	/**
	 * 创建用户持有者
	 * 
	 * @param lookup
	 *            查询联系人工具
	 */
	public SmsHolder(ContactEntryCache lookup) {
		// Only loader is set here; name starts null and type 0.
		this.loader = lookup;
	}
}
