package com.cm.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.MaxApplication;
import cm.max.project.im.service.a.Roster;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.im.ChatActivity;
import com.cm.app.tools.PinyinConv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 通用的静态工具方法.
 */
public final class AppUtils {

	/** 应用状态通知的id，退出时由主界面取消 */
	private static final int NOTIFICATION_ID = 1000;

	/**
	 * 是否为手机号码：11位，以13、14、15或18开头.
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1[3458]\\d{9}");
	}

	/**
	 * 批量发送时的一个收件人：去掉空格和"-"，号码后带分隔符";".
	 */
	public static String formatPhoneNumber(String phone) {
		return phone.replace(" ", "").replace("-", "") + ";";
	}

	/**
	 * 帐号转为IM的JID，已带域名的原样返回.
	 */
	public static String toJid(String account) {
		if (account == null || account.contains("@")) {
			return account;
		}
		return account + HBSystemInfo.imAddress_.trim();
	}

	/**
	 * JID中"@"之前的用户部分.
	 */
	public static String parseUser(String jid) {
		if (jid == null || jid.indexOf('@') < 0) {
			return jid;
		}
		return jid.substring(0, jid.indexOf('@'));
	}

	/**
	 * 消息发送者的显示名：IM好友列表中该帐号的姓名，没有时为帐号本身.
	 */
	public static String resolveName(Roster roster, String jid) {
		String user = parseUser(jid);
		for (ContactBean contact : MaxApplication.getInstance().contactList) {
			if (user != null && user.equals(contact.account_) && contact.contactName_ != null
					&& !"".equals(contact.contactName_)) {
				return contact.contactName_;
			}
		}
		return user;
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}

	/**
	 * 不在当前聊天窗口的新消息以通知提示，通知id为号码的hashCode，打开聊天窗口时取消.
	 * 点击通知打开与该号码的聊天.
	 */
	public static void sendAudioMessage(Context context, String phone, String content, Uri uri, String name) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("ChatId", phone);
		// 收到的是IM消息，回复也用免费模式
		intent.putExtra("MODE", 0);
		if (uri != null) {
			intent.setData(uri);
		}
		PendingIntent pi = PendingIntent.getActivity(context, phone.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("chat", "聊天消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "chat");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.sym_action_chat)
				.setContentTitle(name != null && !"".equals(name) ? name : phone)
				.setContentText(content).setContentIntent(pi).setAutoCancel(true);
		manager.notify(phone.hashCode(), builder.build());
	}

	/**
	 * 聊天消息的时间，格式为HBDefine.CHAT_TIME_FORMAT.
	 */
	public static String currentTime() {
		return formatDate(new Date());
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(HBDefine.CHAT_TIME_FORMAT).format(date);
	}

	/**
	 * 当前时间，格式为"yyyy年MM月dd日 hh:mm:ss".
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss").format(new Date());
	}

	/**
	 * 服务器返回的好友转为列表用的联系人：补上姓名的拼音和首字母，再按首字母排序.
	 */
	public static List<ContactBean> convertContacts(List<ContactBean> contacts) {
		List<ContactBean> result = new ArrayList<ContactBean>();
		for (ContactBean contact : contacts) {
			String name = contact.contactName_;
			if (name == null || "".equals(name)) {
				name = contact.account_;
				contact.contactName_ = name;
			}
			contact.firstLetter_ = "#";
			if (name != null && !"".equals(name)) {
				contact.fullPinYin = PinyinConv.converterToPingYingHeadUppercase(name);
				if (contact.fullPinYin != null) {
					contact.allLetters_ = PinyinConv.fullSpellToNumber(contact.fullPinYin);
					if (!PinyinConv.isNumeric("" + name.charAt(0)) && contact.fullPinYin.length > 0
							&& contact.fullPinYin[0].length() > 0) {
						contact.firstLetter_ = "" + contact.fullPinYin[0].charAt(0);
					}
				}
			}
			result.add(contact);
		}
		return sortContacts(result);
	}

	/**
	 * 按首字母排序，"#"及没有首字母的排在最后，同一首字母按拼音排序；在原列表上排序并返回它.
	 */
	public static List<ContactBean> sortContacts(List<ContactBean> contacts) {
		Collections.sort(contacts, new Comparator<ContactBean>() {
			@Override
			public int compare(ContactBean a, ContactBean b) {
				String ka = sortKey(a);
				String kb = sortKey(b);
				return ka.compareTo(kb);
			}
		});
		return contacts;
	}

	private static String sortKey(ContactBean contact) {
		String letter = contact.firstLetter_;
		if (letter == null || !letter.toUpperCase().matches("[A-Z]")) {
			letter = "~";
		}
		StringBuilder key = new StringBuilder(letter.toUpperCase());
		if (contact.fullPinYin != null) {
			for (String spell : contact.fullPinYin) {
				key.append(spell);
			}
		} else if (contact.contactName_ != null) {
			key.append(contact.contactName_);
		}
		return key.toString().toUpperCase();
	}

	/**
	 * 版本号字符串中的数字，如"603063010"；没有数字时为0.
	 */
	public static int versionToInt(String version) {
		if (version == null) {
			return 0;
		}
		String digits = version.replaceAll("\\D", "");
		try {
			return digits.length() == 0 ? 0 : Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 显示用的版本号，取第3到第5位数字(与升级页面相同)，如"603063010"显示为"3.0.6".
	 */
	public static String formatVersion(String version) {
		if (version == null) {
			return "";
		}
		String digits = version.replaceAll("\\D", "");
		if (digits.length() < 5) {
			return version;
		}
		return digits.charAt(2) + "." + digits.charAt(3) + "." + digits.charAt(4);
	}

	/**
	 * IM登录状态通知的id.
	 */
	public static int getNotificationId() {
		return NOTIFICATION_ID;
	}

	/**
	 * 可序列化的列表副本.
	 */
	public static List copyList(List list) {
		return list == null ? new ArrayList() : new ArrayList(list);
	}
}
