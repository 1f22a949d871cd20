/*
 * Works with two SQLite stores. One is the helper-managed max.db, which holds the IM contact,
 * settings and uploaded-contact tables. The other is a bundled phone-location file opened as a
 * shared handle on MaxApplication. Each instance method takes a database from AddressDbHelper,
 * does one read or write and closes it in finally, swallowing exceptions so that failures come
 * back as empty lists, -1, 0 or null. For the location store, copyDatabaseFromAssets must run
 * first because it sets ContactSchema.databasePath; then openAddressDatabase opens the file and
 * lookupPhoneLocation maps a number to province, city and area code.
 */
package cm.max.contactdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cm.max.db.MobileAddressBean;
import cm.max.project.im.MaxApplication;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.call.DialConstants;
import com.cm.app.tools.PhoneNumberNormalizer;
import com.cm.app.tools.PinyinConv;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactDao {
	/**
	 * Reassigned by each instance method to the database it opens, and closed again in that
	 * method's finally block.
	 */
	private SQLiteDatabase database;

	private AddressDbHelper helper;

	/**
	 * Needed to find the databases directory and to open the bundled asset when refreshing the
	 * location file.
	 */
	private Context context;

	public ContactDao(Context context) {
		this.context =  context;
		this.helper = new AddressDbHelper(context, "max.db", (byte) 0);
	}

	/**
	 * Uses the shared location handle without opening it, so openAddressDatabase must have
	 * succeeded first. Reuses or creates the PROVINCE row, then the CITY row, then inserts a
	 * CONTENT row and returns its row id, or -1 if that insert fails.
	 */
	public static long saveMobileAddress(MobileAddressBean mobileAddressBean) {
		// A seven-digit prefix such as 1381234 is below 2^24, so the float "1381234.0" holds it
		// exactly, matching the float that lookupPhoneLocation compares against.
		Float mobileNumber = Float.valueOf(mobileAddressBean.phone + "." + String.valueOf(0));
		String provinceName = mobileAddressBean.province;
		ProvinceRecord provinceRecord = null;
		long provinceNum = -1;
		Cursor provinceCursor = MaxApplication.getInstance().addressDatabase.rawQuery("SELECT * FROM PROVINCE WHERE province_name= ?", new String[] { String.valueOf(provinceName) });
		if (provinceCursor.moveToFirst()) {
			provinceRecord = new ProvinceRecord();
			provinceRecord.id = provinceCursor.getLong(0);
			provinceRecord.name = provinceName;
		}
		if (provinceRecord == null) {
			ContentValues provinceValues = new ContentValues();
			provinceValues.put("province_name", provinceName);
			provinceNum = MaxApplication.getInstance().addressDatabase.insert("PROVINCE", null, provinceValues);
		} else {
			provinceNum = provinceRecord.id;
		}
		String cityName = mobileAddressBean.city;
		String cityCode = mobileAddressBean.areaCode;
		CityRecord cityRecord = null;
		long cityNum = -1;
		// Cities are matched on both name and province id, so the same city name under two
		// provinces yields two CITY rows.
		Cursor cityCursor = MaxApplication.getInstance().addressDatabase.rawQuery("SELECT * FROM CITY WHERE (city_name= ?) AND (province_id= ?)", new String[] { String.valueOf(cityName), String.valueOf(provinceNum) });
		if (cityCursor.moveToFirst()) {
			cityRecord = new CityRecord();
			cityRecord.id = cityCursor.getLong(0);
			cityRecord.provinceId = provinceNum;
			cityRecord.name = cityName;
		}
		if (cityRecord == null) {
			ContentValues cityValues = new ContentValues();
			cityValues.put("province_id", Long.valueOf(provinceNum));
			cityValues.put("city_name", cityName);
			cityValues.put("area_code", cityCode);
			cityNum = MaxApplication.getInstance().addressDatabase.insert("CITY", null, cityValues);
		} else {
			cityNum = cityRecord.id;
		}
		// The target table follows the number's first two digits, the same rule
		// lookupPhoneLocation uses when reading.
		String tableName = contentTableFor(mobileAddressBean.phone);
		ContentValues contentValues = new ContentValues();
		contentValues.put("mobile_number", mobileNumber);
		contentValues.put("addr_city", Long.valueOf(cityNum));
		long rowId = MaxApplication.getInstance().addressDatabase.insert(tableName, null, contentValues);
		return rowId;
	}

	/**
	 * Returns the bean that was passed in, not a row built from the query, when any row has the
	 * same im_account; returns null when none does or when the query throws.
	 */
	private ContactBean findContact(ContactBean contactBean) {
		ContactBean result = null;
		String sql = "SELECT " + "im_account" + "," + "im_name" + "," + "im_phone" + "," + "im_role" + "," + "im_pinyin" + "," + "im_favorite" + "," + "im_last_word" + " " + "FROM " + ContactSchema.contactTable 
		+ " where " + "im_account"+ "= ?";
		Cursor cursor = null;
		try {
			this.database = helper.getReadableDatabase();
			cursor = this.database.rawQuery(sql, new String[] { "" + contactBean.account_ });

			if (cursor.moveToFirst()) {
				result = new ContactBean();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null) {
				this.database.close();
			}
		}

		if (result != null) {
			return contactBean;
		}
		return null;
	}

	/**
	 * find address By Phone Number
	 * 
	 * @param phoneNbr
	 * @return result[0]: province and city,result[1]:area code
	 */
	public static String[] lookupPhoneLocation(String phoneNbr) {
		// Takes the landline path unless the normalized number starts with 13, 14, 15 or 18 and
		// has at least 10 digits; otherwise it takes the mobile path. Each path caches its answer
		// through putPhoneLocation.
		phoneNbr = phoneNbr.replace(" ", "");
		String[] result = { "", "" };
		// Starts as a single space, so when no city is found both trimmed names are empty and
		// result[0] becomes " ".
		String city = " ";
		String province = "";
		String areaCode = "";
		Cursor cursor = null;
		int provinceId = -1;
		int cityId = -1;
		float num = 0;
		String phone = PhoneNumberNormalizer.normalizePhone(phoneNbr);
		if (!((phone.startsWith("13")) || (phone.startsWith("14")) || (phone.startsWith("15")) || (phone.startsWith("18")))
				|| (phone.length() < 10)) {
			// 固定电话
			if (phone.startsWith("0") && phone.length() > 10) {
				// For "01012345678" this tries the area codes "010" and "0101" in one query.
				String areaCode3 = phone.substring(0, 3);
				String areaCode4 = phone.substring(0, 4);
				
				if (!PinyinConv.isNumeric(areaCode3) && !PinyinConv.isNumeric(areaCode4)){
					// This early return skips the final blank-filling step, so the caller gets {
					// "", "" }.
					return result;
				}
				openAddressDatabase();
				if (MaxApplication.getInstance().addressDatabase != null
						&& MaxApplication.getInstance().addressDatabase.isOpen()) {
					cursor = MaxApplication.getInstance().addressDatabase
							.rawQuery("SELECT * FROM CITY WHERE ( area_code = ? OR area_code = ? )",
									new String[] { areaCode3, areaCode4 });
					// Takes the first CITY row whose area_code matches either candidate; columns 1
					// to 3 are province id, city name and area code.
					if (cursor.moveToFirst()) {
						provinceId = cursor.getInt(1);
						city = cursor.getString(2);
						result[1] = cursor.getString(3);
					}
					cursor.close();
					if (provinceId > 0) {
						cursor = MaxApplication.getInstance().addressDatabase.rawQuery(
								"SELECT * FROM PROVINCE WHERE ( id = " + provinceId
										+ " )", null);
						if (cursor.moveToFirst()) {
							province = cursor.getString(1) + " ";
						}
						cursor.close();
					}
					// When province and city names match, only one is shown; otherwise the
					// province, its trailing space, then the city.
					if (city.trim().equals(province.trim())) {
						result[0] = city;
					} else {
						result[0] = province + city;
					}
				}
				MaxApplication.getInstance().putPhoneLocation(phone, result[0]);
			}
		} else {
			// The mobile branch is only reached when the length is at least 10, so taking seven
			// characters cannot go out of range; "13812345678" gives "1381234" and table
			// CONTENT_13.
			String prefix = phone.substring(0, 7);
			String tableName = contentTableFor(prefix);
			if (!PinyinConv.isNumeric(prefix)) {
				return result;
			}
			num = Float.valueOf(prefix).floatValue();
			openAddressDatabase();
			if (MaxApplication.getInstance().addressDatabase != null
					&& MaxApplication.getInstance().addressDatabase.isOpen()) {
				// Picks the largest stored prefix that is below num + 1. For 1381234, a stored
				// 1381200 wins over 1381300, so a row keyed on a range start covers all prefixes
				// up to the next stored key.
				String sql = "SELECT addr_city FROM " + tableName + " WHERE mobile_number = ( SELECT MAX ( mobile_number ) FROM  ( SELECT * FROM " + tableName + " WHERE (mobile_number - " + num + " < 1 )) )";
				cursor = MaxApplication.getInstance().addressDatabase.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					cityId = cursor.getInt(0);
				}
				cursor.close();
				if (cityId > 0) {
					cursor = MaxApplication.getInstance().addressDatabase.rawQuery("SELECT * FROM CITY WHERE ( id = " + cityId + " )", null);
					if (cursor.moveToFirst()) {
						provinceId = cursor.getInt(1);
						city = cursor.getString(2);
						areaCode = cursor.getString(3);
						cursor.close();
						cursor = MaxApplication.getInstance().addressDatabase.rawQuery("SELECT * FROM PROVINCE WHERE ( id = " + provinceId + " )", null);
						if (cursor.moveToFirst()) {
							province = cursor.getString(1) + " ";
						}
					}
					cursor.close();
				}
				// The default city " " and empty province make this merge give " " when no row
				// matched.
				if (city.trim().equals(province.trim())) {
					result[0] = city;
				} else {
					result[0] = province + city;
				}
				result[1] = areaCode;
			}
			MaxApplication.getInstance().putPhoneLocation(phone, result[0]);
		}
		// Never returns an empty location text, so callers can always display result[0].
		if (result[0].equals(""))
			result[0] = " ";

		return result;
	}

	/**
	 * Any number not starting with 14, 15 or 18, including 13 and every other prefix, maps to
	 * CONTENT_13.
	 */
	private static String contentTableFor(String phone) {
		String tableName = "CONTENT_13";
		if (phone.startsWith("14"))
			tableName = "CONTENT_14";
		else if (phone.startsWith("15"))
			tableName = "CONTENT_15";
		else if (phone.startsWith("18"))
			tableName = "CONTENT_18";
		return tableName;
	}

	/**
	 * Opens the location file read-write only when the shared handle is missing or closed, so
	 * repeated calls reuse it. A failure is printed, and the handle stays as it was.
	 */
	public static void openAddressDatabase() {
		try {
			if (MaxApplication.getInstance().addressDatabase == null
					|| !MaxApplication.getInstance().addressDatabase.isOpen()) {
				String DB_FULL_PATH = ContactSchema.databasePath + "MNSECRET";
				MaxApplication.getInstance().addressDatabase = SQLiteDatabase.openDatabase(
						DB_FULL_PATH, null, SQLiteDatabase.OPEN_READWRITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isDatabaseVersionCurrent() {
		SQLiteDatabase checkDB = null;
		
		// Sets ContactSchema.databasePath for the whole process and creates the directory;
		// openAddressDatabase and the asset copy both build their paths from it.
		ContactSchema.databasePath = context.getDatabasePath("MNSECRET").getParent() + "/";
		new java.io.File(ContactSchema.databasePath).mkdirs();
		
		try {
			String DB_FULL_PATH = ContactSchema.databasePath + "MNSECRET";
			checkDB = SQLiteDatabase.openDatabase(DB_FULL_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
			Log.w("DatabaseHelper",
					"phone book address database doesn't exist.");
		}
		if (checkDB != null) {
			int currentVersion = checkDB.getVersion();
			int newestVersion = 120703;
			HBLog.e("当前号码归属地的版本：" + currentVersion + " 最新归属地版本：" + newestVersion);
			checkDB.close();
			// A file older than 120703 is treated like a missing one, so the caller copies the
			// bundled asset over it.
			if ((currentVersion - newestVersion) < 0)
				checkDB = null;
		}

		return (checkDB != null) ? true : false;
	}

	/** Favorite Flag*/
	public int setFavorite(ContactBean contactBean, int flag) {
		// Only flag 1 marks a favorite; any other value clears it.
		int count = 0;
		boolean savecontact = false;
		if(flag == 1){
			savecontact = true;
		}else{
			savecontact = false;
		}
		ContactBean resultBean = findContact(contactBean);
		// For an unknown contact this inserts a new row, and the return value is that insert's row
		// id rather than a row count.
		if (resultBean == null) //未找到这个联系人
		{ 
			List contactList = new ArrayList();
			contactBean.isFavorite_ = savecontact;
			contactList.add(contactBean);
			count = insertContacts(contactList);
		}
		else{ //找到了该联系人 再更改Flag
			ContentValues values = new ContentValues();
			values.put("im_favorite", savecontact);

			String whereClause = "im_account" + "=?";
			String[] whereArgs = { "" + contactBean.account_ };
			try {
				this.database = helper.getWritableDatabase();

				// For a known contact this returns the number of rows updated for that account.
				count = this.database.update(ContactSchema.contactTable, values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (this.database != null)
					this.database.close();
			}
		}
		return count;
	}
	
	// 插入更新联系人时间表
	public long insertSettings(String lastUpdateContactTime) {
		ContentValues values = new ContentValues();
		values.put("update_contacts_time", lastUpdateContactTime);
		values.put("call_setting", 0);
		// Resets the in-memory pending count to match the 0 just written to call_setting.
		DialConstants.pendingCount = 0;

		long rowID = -1L;
		try {
			this.database = helper.getWritableDatabase();

			rowID = this.database.insert("setting_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
		return rowID;
	}
	
	// 读取设置表信息：上次更新时间(联系人),呼叫设置
	public void loadSettings() {
		String[] columns = { "update_contacts_time", "call_setting" };
		try {
			this.database = helper.getReadableDatabase();
			Cursor query = this.database.query(false, "setting_table",
					columns,
					null,
					null, null,
					null,
					null,
					null);
			// Every row overwrites the same DialConstants fields, so the last row wins; an empty
			// table leaves them unchanged.
			while (query.moveToNext()) {
				String updateTime = query.getString(query.getColumnIndex("update_contacts_time"));
				int callSetting = query.getInt(query.getColumnIndex("call_setting"));
				DialConstants.lastNumber = updateTime;
				DialConstants.pendingCount = callSetting;
			}
			query.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
	}
	
	// 更新联系人更新时间表数据	
	public void updateContactsTime(String newTime, String lastTime) {
		ContentValues values = new ContentValues();
		values.put("update_contacts_time", newTime);

		// Only rows whose stored time equals lastTime are changed; if none match, nothing is
		// written.
		String whereClause = "update_contacts_time" + "=?";
		String[] whereArgs = { lastTime };
		try {
			this.database = helper.getWritableDatabase();
			this.database.update("setting_table", values, whereClause,
					whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
	}	

	// 保存已上传通信录的联系人
	public void saveUploadContacts(List contactList) {
		try {
			this.database = helper.getWritableDatabase();
			for (Iterator i = contactList.iterator(); i.hasNext();) {
				ContactBean contactBean = (ContactBean) i.next();
				// Writes one row per phone, so a contact with no phones adds nothing.
				for (String phone : contactBean.phones_) {
					ContentValues values = new ContentValues();
					values.put("upload_contact_name", contactBean.contactName_);
					values.put("upload_contact_phone", phone);
					this.database.insert("upload_contact_table", null, values);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
	}
	
	// 插入联系人表
	public int insertContacts(List contactList) {
		int count = 0;
		try {
			this.database = helper.getWritableDatabase();
			for (Iterator i = contactList.iterator(); i.hasNext();) {
				ContactBean contactBean = (ContactBean) i.next();
				ContentValues values = new ContentValues();
				values.put("im_name", contactBean.contactName_);
				values.put("im_account", contactBean.account_);
				// Only the first phone is kept in the contact table; an empty phone list stores
				// "".
				values.put("im_phone",contactBean.phones_.size()>0?contactBean.phones_.get(0):"");
				values.put("im_role", contactBean.gender);
				
				String[] fullPinYins = contactBean.fullPinYin;
				String imPinyins = "";
				// Pieces are joined with nothing between them, while the loaders split the stored
				// text on "-"; the array only comes back in pieces if the pieces themselves
				// contain dashes.
				for (String fullPinYin : fullPinYins) {
					imPinyins = imPinyins+fullPinYin;
				}
				
				values.put("im_pinyin", imPinyins);
				// A Boolean in ContentValues is stored by SQLite as 1 or 0, which the loaders
				// compare with 1.
				values.put("im_favorite", contactBean.isFavorite_);

				// Keeps only the last insert's row id, so an empty list returns 0 and a failed
				// last insert returns -1.
				count = (int) this.database.insert(ContactSchema.contactTable, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
		return count;
	}
	
	// 读取通信录上次上传的联系人。
	public List loadUploadContacts() {
		String[] columns = { "upload_contact_name", "upload_contact_phone" };
		List contactList = new ArrayList();
		try {
			this.database = helper.getReadableDatabase();
			Cursor query = this.database.query(false, "upload_contact_table",columns,
					null,null, null,
					null,
					null,
					null);
			// Each row becomes its own bean, so a contact saved with two phones comes back as two
			// beans of one phone each.
			while (query.moveToNext()) {
				ContactBean contactBean = new ContactBean();
				contactBean.contactName_ = query.getString(query
						.getColumnIndex("upload_contact_name"));
				String upload_contact_phone = query.getString(query
						.getColumnIndex("upload_contact_phone"));
				contactBean.phones_.add(upload_contact_phone);

				contactList.add(contactBean);
			}
			query.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
		return contactList;
	}

	// 删除表格内容	
	public void deleteFromTable(String tableName) {
		// The name is spliced into the SQL, so it must be one of the table names created by
		// AddressDbHelper.
		String sql = "delete from " + tableName;
		try {
			this.database = helper.getWritableDatabase();
			this.database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
	}
	
	// 读取全部联系人信息	
	public ArrayList loadAllContacts() {
		ArrayList contactList = new ArrayList();

		String sql = "SELECT " + "im_account" + "," + "im_name" + "," + "im_phone" + "," + "im_role" + "," + "im_pinyin" + "," + "im_favorite" + "," + "im_last_word" + "  " + "FROM " + ContactSchema.contactTable;

		Cursor cursor = null;
		try {
			this.database = helper.getReadableDatabase();
			cursor = this.database.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				ContactBean contactBean = new ContactBean();

				contactBean.account_ = cursor.getString(cursor
						.getColumnIndex("im_account"));
				contactBean.contactName_ = cursor.getString(cursor
						.getColumnIndex("im_name"));

				// 保存 联系人电话
				String im_phone = cursor.getString(cursor
						.getColumnIndex("im_phone"));
				// A null or empty stored phone leaves phones_ empty instead of adding a blank
				// entry.
				if (im_phone != null && !im_phone.equals("")) {
					contactBean.phones_.add(im_phone);
				}

				contactBean.gender = cursor.getInt(cursor
						.getColumnIndex("im_role"));

				String imPinyins = cursor.getString(cursor
						.getColumnIndex("im_pinyin"));
				// Text without "-" becomes a one-element array holding the whole string.
				if (imPinyins.indexOf("-") != -1) {
					String fullPinYin[] = imPinyins.split("-");
					contactBean.fullPinYin = fullPinYin;
				} else {
					String fullPinYin[] = { imPinyins };
					contactBean.fullPinYin = fullPinYin;
				}

				// 保存 联系人收藏标志
				if (cursor.getInt(cursor.getColumnIndex("im_favorite")) == 1)
					contactBean.isFavorite_ = true;
				else {
					contactBean.isFavorite_ = false;
				}

				contactList.add(contactBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
		return contactList;
	}
	
	// 读取被加入收藏的联系人
	public List loadFavoriteContacts() {
		List contactList = new ArrayList();

		// im_role is not selected, so each loaded bean keeps ContactBean's default gender.
		String sql = "SELECT " + "im_account" + "," + "im_name" + "," + "im_phone" + "," + "im_pinyin" + "," + "im_favorite" + "," + "im_last_word" + "  " + "FROM " + ContactSchema.contactTable + " " + "where " + "im_favorite" + "=" + "1";

		Cursor cursor = null;
		try {
			this.database = helper.getReadableDatabase();
			cursor = this.database.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				ContactBean contactBean = new ContactBean();

				contactBean.account_ = cursor.getString(cursor
						.getColumnIndex("im_account"));
				contactBean.contactName_ = cursor.getString(cursor
						.getColumnIndex("im_name"));
				// Unlike loadAllContacts, this adds the stored phone even when it is null or
				// empty.
				ArrayList phoneList = new ArrayList();
				phoneList.add(cursor.getString(cursor
						.getColumnIndex("im_phone")));
				contactBean.phones_ = phoneList;

				String imPinyins = cursor.getString(cursor
						.getColumnIndex("im_pinyin"));
				if (imPinyins.indexOf("-") != -1) {
					String fullPinYin[] = imPinyins.split("-");
					contactBean.fullPinYin = fullPinYin;
				} else {
					String fullPinYin[] = { imPinyins };
					contactBean.fullPinYin = fullPinYin;
				}

				contactBean.isFavorite_ = true;

				contactList.add(contactBean);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.database != null)
				this.database.close();
		}
		return contactList;
	}

	public void copyDatabaseFromAssets() {
		// Copies only when isDatabaseVersionCurrent reports a missing or outdated file, which also
		// sets databasePath used below.
		if (!isDatabaseVersionCurrent()) {
			InputStream assestDatabase = null;
			OutputStream oos = null;
			try {
				assestDatabase = context.getAssets().open("MNSECRET");
				String DB_FULL_PATH = ContactSchema.databasePath + "MNSECRET";
				oos = new FileOutputStream(DB_FULL_PATH);
				byte[] buffer = new byte[4 * 1024];
				int length;
				// Copies in 4 KiB chunks until read returns -1 at end of stream.
				while ((length = assestDatabase.read(buffer)) > 0) {
					oos.write(buffer, 0, length);
				}
				oos.flush();
				oos.close();
				oos = null;
				assestDatabase.close();
				assestDatabase = null;
			} catch (IOException ex) {
				// Any I/O failure is rethrown as an unchecked Error, which stops the caller unless
				// it catches Error.
				throw new Error("Error copying database");
			}
		}
	}
}
