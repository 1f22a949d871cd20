package cm.max.sms.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import cm.max.db.util.HBRecordUtil;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.ContactsManager;
import com.cm.app.tools.PhoneNumberNormalizer;

import java.util.Date;

/**
 * 短信发送与联系人查询.
 */
public final class SmsHelper {

	/**
	 * 通过手机的短信发送，发出的短信记入已发送箱.
	 * numbers可以是以";"或","分隔的多个号码，超过一条的长短信按运营商的长度拆分后作为多段短信发送.
	 * @return 每个号码都发送成功时为true
	 */
	public static boolean sendSms(String body, String numbers, Context context) {
		boolean sent = true;
		SmsManager manager = SmsManager.getDefault();
		for (String number : numbers.split("[;,]")) {
			String address = number.replace(" ", "").replace("-", "");
			if ("".equals(address)) {
				continue;
			}
			try {
				if (SmsMessage.calculateLength(body, false)[0] > 1) {
					manager.sendMultipartTextMessage(address, null, manager.divideMessage(body), null, null);
				} else {
					manager.sendTextMessage(address, null, body, null, null);
				}
				ContentValues values = new ContentValues();
				values.put("address", address);
				values.put("body", body);
				values.put("date", System.currentTimeMillis());
				values.put("read", 1);
				context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
			} catch (RuntimeException e) {
				// 没有发短信的权限或号码无效时只记录，继续发给下一个号码
				e.printStackTrace();
				sent = false;
			}
		}
		return sent;
	}

	/**
	 * IM好友列表中该帐号的姓名，没有该好友时为null.
	 */
	public static String findNameByAccount(String account) {
		if (account == null) {
			return null;
		}
		ContactBean contact = ContactLookup.findByAccount(account);
		return contact == null ? null : contact.contactName_;
	}

	/**
	 * 本地通讯录中有该号码（任一号码相同，去掉前缀后比较）的联系人.
	 */
	public static ContactBean findContactByPhone(String phone, Context context) {
		if (phone == null || "".equals(phone)) {
			return null;
		}
		String number = PhoneNumberNormalizer.normalizePhone(phone).replaceAll(" ", "");
		return ContactsManager.getInstance(context).findByPhone(number);
	}

	/**
	 * 号码或帐号对应的联系人姓名：10位的帐号在好友中查找，其他在本地通讯录中查找；没有时为null.
	 */
	public static String findContactName(String phoneOrAccount, Context context) {
		ContactBean contact = phoneOrAccount != null && phoneOrAccount.length() == 10
				? ContactLookup.findContact(phoneOrAccount, context)
				: findContactByPhone(phoneOrAccount, context);
		if (contact == null || contact.contactName_ == null || "".equals(contact.contactName_)) {
			return null;
		}
		return contact.contactName_;
	}

	/**
	 * 聊天记录里显示的时间，如"刚刚"、"今天 12:30".
	 */
	public static String formatDisplayTime(Date date) {
		return HBRecordUtil.getTimeDescription(date);
	}
}
