package com.cm.app.util;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import cm.max.webinterface.bean.ContactBean;

import com.cm.app.tools.ContactsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 把从服务器下载的通讯录逐个写入手机通讯录.
 * 开始时发送101，每写完一个联系人发送23(arg1为百分比)，全部完成发送22，被停止时发送102.
 */
public final class BackupManager implements Runnable {
	private Context context;
	private Handler handler;
	private List<ContactBean> contacts;
	private volatile boolean stopped;

	public BackupManager(Context context, Handler handler, List<ContactBean> contacts) {
		this.context = context;
		this.handler = handler;
		this.contacts = contacts;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(101);
		int total = contacts.size();
		for (int i = 0; i < total; i++) {
			if (stopped) {
				handler.sendEmptyMessage(102);
				return;
			}
			try {
				writeContact(contacts.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(23, (i + 1) * 100 / total, 0));
		}
		ContactsManager.getInstance(context).startLoading();
		handler.sendEmptyMessage(22);
	}

	private void writeContact(ContactBean contact) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, contact.contactName_).build());
		for (String phone : contact.phones_) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, phone)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		}
		if (contact.email_address != null && contact.email_address.size() > 0) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE)
					.withValue(Email.DATA, contact.email_address.get(0))
					.withValue(Email.TYPE, Email.TYPE_HOME).build());
		}
		context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}
}
