/*
 * Strips one known prefix from a phone number, checking a fixed list plus an IP prefix read from
 * the settings.
 */
package com.cm.app.tools;

import cm.max.project.im.MaxApplication;

import com.cm.app.main.HBSettingsApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 电话号码标准化.
 * 去掉号码前的国家代码或IP拨号前缀.
 * @see HBSettingsApp
 */
public final class PhoneNumberNormalizer {

	/**
	 * 去掉号码的前缀.
	 * 固定的前缀为86、+86、12593、12580、17951、17909、17911，
	 * 另加在配置界面设定的IP拨号前缀，只去掉第一个匹配的前缀.
	 * @param phoneNum 要判断的号码
	 * @return 去掉前缀后的号码；若其中含有"-"，则返回去掉"-"的原号码
	 */
	public static String normalizePhone(String phoneNum) {
		String phone = phoneNum.trim();
		String numberPrefix = ((String) HBSettingsApp.loadPref(MaxApplication.getInstance(),"IP_number_prefix_text", ""));
		List<String> ipPrefix = new ArrayList<String>(Arrays.asList("86","+86",
				"12593", "12580", "17951", "17909", "17911"));
		// The configured prefix is tried only after the fixed ones, and only if it is not already
		// in the list.
		if(numberPrefix != null && !"".equals(numberPrefix) && !ipPrefix.contains(numberPrefix)) {
			ipPrefix.add(numberPrefix);
		}
		// Only the first match in list order is removed. For example, "8613800000000" becomes
		// "13800000000".
		for (int i = 0; i < ipPrefix.size(); i++) {
			if(phone.startsWith(ipPrefix.get(i))){
				phone = phone.substring(ipPrefix.get(i).length());
				break;
			}
		}
		// When the stripped number still contains a dash, the original untrimmed input is returned
		// with its dashes removed and its prefix kept. For example, "86-10-1234" gives "86101234".
		if (phone.contains("-")) {
			return phoneNum.replace("-", "");
		}
		return phone;
	}
}
