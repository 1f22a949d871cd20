package com.cm.app.sms;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cm.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的recipient_ids（以空格分隔的地址编号）转为号码.
 */
final class RecipientParser {

	private static final Uri canonicalAddressUri = Uri.parse("content://mms-sms/canonical-address");

	/**
	 * 每个编号在mms-sms/canonical-address中查出号码，查不到的编号跳过.
	 */
	static List parse(String recipientIds) {
		List recipients = new ArrayList();
		if (TextUtils.isEmpty(recipientIds)) {
			return recipients;
		}
		for (String id : recipientIds.trim().split(" +")) {
			Cursor cursor = MaxApplication.getInstance().getContentResolver().query(
					Uri.withAppendedPath(canonicalAddressUri, id), new String[] { "address" }, null, null, null);
			if (cursor == null) {
				continue;
			}
			try {
				if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
					recipients.add(new SmsTimedText(System.currentTimeMillis(), cursor.getString(0)));
				}
			} finally {
				cursor.close();
			}
		}
		return recipients;
	}
}
