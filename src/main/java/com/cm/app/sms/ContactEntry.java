/*
 * Holds one contact's ids, name, message items and raw photo bytes. The photo is decoded lazily on
 * first request, and a registered SmsCallback is notified once loading finishes.
 */
package com.cm.app.sms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人实体属性
 */
public final class ContactEntry {

	final ContactEntryCache lookup;
	/**
	 * ID
	 */
	public long rowId;
	/**
	 * 联系人ID
	 */
	public long contactId;
	/**
	 * 联系人名称
	 */
	public String name;
	/**
	 * 联系人短信
	 */
	public List items;
	byte[] photoBytes;

	/**
	 * Decoded once from photoBytes and reused on later calls.
	 */
	private Drawable photo;

	private SmsCallback callback;

	/**
	 * 创建联系人实体
	 * 
	 * @param lookup
	 *            查询联系人工具
	 */
	public ContactEntry(ContactEntryCache lookup) {
		this.lookup = lookup;
		// Stays -1 until a row id is assigned.
		this.rowId = -1;
		items = new ArrayList();
	}

	/**
	 * 获取联系人头像
	 * 
	 * @param context
	 *            上下文
	 * @param defaultPhoto
	 *            默认头像
	 * @return 头像
	 */
	public final Drawable getPhoto(Context context, Drawable defaultPhoto) {
		// Without photo bytes nothing is decoded, so defaultPhoto is returned on every call.
		if (photo == null && photoBytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0,
					photoBytes.length);
			photo = new BitmapDrawable(context.getResources(), bitmap);
		}
		if (photo != null) {
			return photo;
		} else {
			return defaultPhoto;
		}
	}

	/**
	 * 执行回调
	 */
	public final void notifyCallback() {
		if (this.callback != null) {
			// Copying the field to a local means a setCallback(null) from another thread between
			// the check and the call cannot cause a null dereference.
			SmsCallback callback = this.callback;
			callback.onContactLoaded(this);
		}
	}

	/**
	 * 设置联系人载入完毕时的回调
	 */
	public final void setCallback(SmsCallback callback) {
		this.callback = callback;
	}

}
