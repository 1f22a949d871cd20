package com.cm.app.tools;

/**
 * 已选收件人HashMap中的键名.
 */
public final class HBContactManage {
	public static final String CON_NAME = "CON_NAME";
	public static final String CON_PHONE = "CON_PHONE";
	public static final String CON_TYPE = "CON_TYPE";
	public static final String IS_IM = "IS_IM";
	public static final String CON_IM_PHONE = "CON_IM_PHONE";
}
