package com.cm.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短信信息格式化工具
 */
public final class SmsUtils {

	/**
	 * These map keys are shared by both query methods, and callers read them to fetch values; each
	 * trailing comment names the provider column the key's value comes from.
	 */
	public static String KEY_CONTENT = "CONTENT"; // body
	public static String KEY_TIME = "TIME"; // date
	public static String KEY_SEND_TYPE = "SEND_TYPE"; // 发送类型//type
	public static String KEY_ID = "ID"; // id
	public static String KEY_NAME = "NAME"; // name
	public static String KEY_TYPE = "TYPE"; // 服务中心//service_center

	/**
	 * Inserts a space after the 3rd and 7th characters, so "13812345678" becomes "138 1234 5678";
	 * a string shorter than 3 characters is returned unchanged.
	 */
	private static String buildSpacedAddress(String address) {

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < address.length(); i++) {

			builder.append(address.charAt(i));
			if (i == 2 || i == 6) {

				builder.append(" ");

			}

		}
		return builder.toString();

	}

	public static List getSmsByAddress(Context context, String address) {

		List returnlist = new ArrayList();

		try {

			Uri uri = Uri.parse("content://sms/");

			String projection[] = new String[] {
					"_id", "address", "person", "body", "date", "type", "service_center"
			};
			ContentResolver cr = context.getContentResolver();

			// Three forms are matched: as given, spaced by buildSpacedAddress, and with every
			// space removed. Passing "13812345678" or "138 1234 5678" therefore finds messages
			// stored under either form.
			String where = "address=? or address=? or address=?";

			Cursor cursor = cr.query(uri, projection, where, new String[] {
					address, buildSpacedAddress(address), address.replace(" ", "")
			}, "date asc");

			if (cursor.moveToFirst()) {

				// Column indexes are looked up once before the loop, and then each row becomes one
				// map.
				int _idColumn = cursor.getColumnIndex("_id");
				int addressColumn = cursor.getColumnIndex("address");
				int personColumn = cursor.getColumnIndex("person");
				int bodyColumn = cursor.getColumnIndex("body");
				int dateColumn = cursor.getColumnIndex("date");
				int type = cursor.getColumnIndex("type");
				int service_center = cursor.getColumnIndex("service_center");
				do {

					int _id = cursor.getInt(_idColumn);
					String add = cursor.getString(addressColumn);
					int person = cursor.getInt(personColumn);
					String body = cursor.getString(bodyColumn);
					long date = cursor.getLong(dateColumn);
					int typ = cursor.getInt(type);
					String servicec = cursor.getString(service_center);
					// The date column is passed to Date as epoch milliseconds and formatted in the
					// device's default time zone; KEY_ID holds an Integer while KEY_SEND_TYPE
					// holds a String.
					SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String d = dateFormat1.format(new Date(date));
					HashMap<String, Object> hm = new HashMap<String, Object>();
					hm.put(KEY_SEND_TYPE, typ + "");
					hm.put(KEY_CONTENT, body);
					hm.put(KEY_TIME, d);
					hm.put(KEY_TYPE, servicec);
					hm.put(KEY_ID, _id);
					returnlist.add(hm);

				} while (cursor.moveToNext());

				if (!cursor.isClosed()) {

					cursor.close();

				}

			}

		} catch (SQLiteException e) {

		}
		// Only SQLiteException is caught, and rows read before it stay in the list, so a failure
		// yields an empty or partial list rather than an error.
		return returnlist;

	}

	public static void deleteSms(String id, Context context) {

		Uri uri = Uri.parse("content://sms/" + id);
		context.getContentResolver().delete(uri, null, null);

	}

	/**
	 * Converts rows to maps the same way as getSmsByAddress, but selects every message with the
	 * given thread_id; a null cursor or no rows gives an empty list.
	 */
	public static List getSmsByThread(Context context, String threadid) {

		List returnlist = new ArrayList();

		try {

			Uri uri = Uri.parse("content://sms/");

			String projection[] = new String[] {
					"_id", "address", "person", "body", "date", "type", "service_center"
			};
			ContentResolver cr = context.getContentResolver();

			// 取出同一thread_id的所有信息，按日期升序
			Cursor cursor = cr.query(uri,
					projection,
					"thread_id=?",
					new String[] {
						threadid
			}, "date asc");

			if (cursor != null && cursor.moveToFirst()) {

				int _idColumn = cursor.getColumnIndex("_id");
				int addressColumn = cursor.getColumnIndex("address");
				int personColumn = cursor.getColumnIndex("person");
				int bodyColumn = cursor.getColumnIndex("body");
				int dateColumn = cursor.getColumnIndex("date");
				int type = cursor.getColumnIndex("type");
				int service_center = cursor.getColumnIndex("service_center");
				do {

					int _id = cursor.getInt(_idColumn);
					String add = cursor.getString(addressColumn);
					int person = cursor.getInt(personColumn);
					String body = cursor.getString(bodyColumn);
					long date = cursor.getLong(dateColumn);
					int typ = cursor.getInt(type);
					String servicec = cursor.getString(service_center);
					SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String d = dateFormat1.format(new Date(date));
					HashMap<String, Object> hm = new HashMap<String, Object>();
					hm.put(KEY_SEND_TYPE, typ + "");
					hm.put(KEY_CONTENT, body);
					hm.put(KEY_TIME, d);
					hm.put(KEY_TYPE, servicec);
					hm.put(KEY_ID, _id);
					returnlist.add(hm);

				} while (cursor.moveToNext());

				if (!cursor.isClosed()) {

					cursor.close();

				}

			}

		} catch (SQLiteException e) {

		}
		return returnlist;

	}

}
