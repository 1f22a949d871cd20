package com.cm.app.sms;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 会话列表用的联系人缓存：按号码保存ContactEntry，在任务队列的线程里从通讯录查出姓名和头像.
 */
public final class ContactEntryCache {

	private static ContactEntryCache instance;

	private final HashMap entries = new HashMap();
	private TaskQueue queue;

	private ContactEntryCache() {
	}

	public static synchronized ContactEntryCache getInstance() {
		if (instance == null) {
			instance = new ContactEntryCache();
		}
		return instance;
	}

	/**
	 * 返回该号码的联系人；第一次用到的号码先返回空的联系人，查询在后台进行，查到后回调ContactEntry的监听者.
	 */
	public final synchronized ContactEntry getContact(Context context, String number) {
		ContactEntry entry = (ContactEntry) entries.get(number);
		if (entry == null) {
			entry = new ContactEntry(this);
			entries.put(number, entry);
			if (queue == null) {
				queue = new TaskQueue();
			}
			queue.enqueue(new SmsLoadTask(this, entry, context.getApplicationContext(), number));
		}
		return entry;
	}

	/**
	 * 按号码在通讯录中查出联系人，填入entry.
	 * @return 查到的姓名或头像与原来不同时为true
	 */
	final boolean load(ContactEntry entry, Context context, String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return false;
		}
		long contactId;
		String name;
		try {
			if (!cursor.moveToFirst()) {
				return false;
			}
			contactId = cursor.getLong(0);
			name = cursor.getString(1);
		} finally {
			cursor.close();
		}
		byte[] photo = readPhoto(context, contactId);
		boolean changed = !TextUtils.equals(name, entry.name) || entry.contactId != contactId
				|| (photo != null) != (entry.photoBytes != null);
		entry.rowId = contactId;
		entry.contactId = contactId;
		entry.name = name;
		entry.photoBytes = photo;
		return changed;
	}

	private static byte[] readPhoto(Context context, long contactId) {
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
