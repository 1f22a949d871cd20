package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Stand-in (host): Android's contacts provider (ContactsContract, authority com.android.contacts),
 * which Robolectric lacks. Serves what the app uses: contacts (starred, custom_ringtone, display_name,
 * has_phone_number, photo_id) and their photo, raw contacts, data rows (structured names, phones, group
 * membership, photos in data15) with their contact's columns, phones (data/phones), groups and
 * phone_lookup. Each raw contact is its own contact, under the same id (no aggregation).
 */
public class ContactsProvider extends HostProvider {

	private static final String NAME = "'vnd.android.cursor.item/name'";
	private static final String PHONE = "'vnd.android.cursor.item/phone_v2'";
	private static final String PHOTO = "'vnd.android.cursor.item/photo'";
	private static final String MEMBERSHIP = "'vnd.android.cursor.item/group_membership'";

	private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_PHOTO = 3, RAW = 4, RAW_ID = 5,
			DATA = 6, DATA_ID = 7, PHONES = 8, PHONE_ID = 9, GROUPS = 10, GROUP_ID = 11, LOOKUP = 12;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String a = ContactsContract.AUTHORITY;
		MATCHER.addURI(a, "contacts", CONTACTS);
		MATCHER.addURI(a, "contacts/#", CONTACT_ID);
		MATCHER.addURI(a, "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI(a, "raw_contacts", RAW);
		MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
		MATCHER.addURI(a, "data", DATA);
		MATCHER.addURI(a, "data/#", DATA_ID);
		MATCHER.addURI(a, "data/phones", PHONES);
		MATCHER.addURI(a, "data/phones/#", PHONE_ID);
		MATCHER.addURI(a, "groups", GROUPS);
		MATCHER.addURI(a, "groups/#", GROUP_ID);
		MATCHER.addURI(a, "phone_lookup/*", LOOKUP);
	}

	private static String dataColumns() {
		StringBuilder columns = new StringBuilder();
		for (int i = 1; i <= 14; i++) {
			columns.append(", data").append(i).append(" TEXT");
		}
		return columns.toString();
	}

	public ContactsProvider() {
		super("contacts2.db",
				"CREATE TABLE contacts (_id INTEGER PRIMARY KEY, custom_ringtone TEXT,"
						+ " starred INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
						+ " account_name TEXT, account_type TEXT, aggregation_mode INTEGER NOT NULL DEFAULT 0,"
						+ " deleted INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
						+ " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
						+ " is_super_primary INTEGER NOT NULL DEFAULT 0" + dataColumns() + ", data15 BLOB)",
				"CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, account_name TEXT,"
						+ " account_type TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
				"CREATE VIEW contact_data AS SELECT data.*, raw_contacts.contact_id AS contact_id FROM data"
						+ " JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id",
				// A contact without a name shows its first number, as Android does.
				"CREATE VIEW view_contacts AS SELECT c._id AS _id, c.custom_ringtone AS custom_ringtone,"
						+ " c.starred AS starred, COALESCE((SELECT COALESCE(data1, data2) FROM contact_data"
						+ " WHERE contact_id = c._id AND mimetype = " + NAME + " ORDER BY _id LIMIT 1),"
						+ " (SELECT data1 FROM contact_data WHERE contact_id = c._id AND mimetype = " + PHONE
						+ " ORDER BY _id LIMIT 1)) AS display_name, EXISTS (SELECT 1 FROM contact_data"
						+ " WHERE contact_id = c._id AND mimetype = " + PHONE + ") AS has_phone_number,"
						+ " (SELECT _id FROM contact_data WHERE contact_id = c._id AND mimetype = " + PHOTO
						+ " ORDER BY is_super_primary DESC, _id DESC LIMIT 1) AS photo_id FROM contacts c",
				"CREATE VIEW view_data AS SELECT d.*, c.display_name AS display_name,"
						+ " c.custom_ringtone AS custom_ringtone, c.starred AS starred,"
						+ " c.has_phone_number AS has_phone_number, c.photo_id AS photo_id"
						+ " FROM contact_data d JOIN view_contacts c ON c._id = d.contact_id",
				"CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, data1 AS number,"
						+ " data2 AS type, data3 AS label, photo_id, starred, custom_ringtone, has_phone_number"
						+ " FROM view_data WHERE mimetype = " + PHONE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return select(uri, "view_contacts", projection, selection, selectionArgs, sortOrder);
		case CONTACT_ID:
			return select(uri, "view_contacts", projection, where(selection, "_id = ?"), args(selectionArgs, id(uri)), sortOrder);
		case CONTACT_PHOTO:
			// openContactPhotoInputStream reads data15 of the contact's photo row.
			return select(uri, "view_data", projection, where(selection, "contact_id = ? AND _id = photo_id"),
					args(selectionArgs, uri.getPathSegments().get(1)), sortOrder);
		case RAW:
			return select(uri, "raw_contacts", projection, selection, selectionArgs, sortOrder);
		case RAW_ID:
			return select(uri, "raw_contacts", projection, where(selection, "_id = ?"), args(selectionArgs, id(uri)), sortOrder);
		case DATA:
			return select(uri, "view_data", projection, selection, selectionArgs, sortOrder);
		case DATA_ID:
		case PHONE_ID:
			return select(uri, "view_data", projection, where(selection, "_id = ?"), args(selectionArgs, id(uri)), sortOrder);
		case PHONES:
			return select(uri, "view_data", projection, where(selection, "mimetype = " + PHONE), selectionArgs, sortOrder);
		case GROUPS:
			return select(uri, "groups", projection, selection, selectionArgs, sortOrder);
		case GROUP_ID:
			return select(uri, "groups", projection, where(selection, "_id = ?"), args(selectionArgs, id(uri)), sortOrder);
		case LOOKUP:
			return select(uri, "phone_lookup", projection,
					where(selection, "REPLACE(REPLACE(number, ' ', ''), '-', '') = ?"),
					args(selectionArgs, id(uri).replace(" ", "").replace("-", "")), sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = db();
		long id;
		switch (MATCHER.match(uri)) {
		case RAW:
			db.beginTransaction();
			try {
				id = db.insertOrThrow("raw_contacts", null, values);
				ContentValues contact = new ContentValues();
				contact.put("_id", id);
				db.insertOrThrow("contacts", null, contact);
				contact.clear();
				contact.put("contact_id", id);
				db.update("raw_contacts", contact, "_id = ?", new String[] { String.valueOf(id) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			break;
		case DATA:
			id = db.insertOrThrow("data", null, values);
			break;
		case GROUPS:
			id = db.insertOrThrow("groups", null, values);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Uri row = ContentUris.withAppendedId(uri, id);
		changed(1, row, Phone.CONTENT_URI);
		return row;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table;
		switch (MATCHER.match(uri)) {
		case CONTACTS:
		case CONTACT_ID:
			table = "contacts";
			break;
		case RAW:
		case RAW_ID:
			table = "raw_contacts";
			break;
		case DATA:
		case DATA_ID:
		case PHONE_ID:
			table = "data";
			break;
		case GROUPS:
		case GROUP_ID:
			table = "groups";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (uri.getLastPathSegment().matches("\\d+")) {
			selection = where(selection, "_id = ?");
			selectionArgs = args(selectionArgs, id(uri));
		}
		return changed(db().update(table, values, selection, selectionArgs), uri, Phone.CONTENT_URI);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = MATCHER.match(uri);
		if (uri.getLastPathSegment().matches("\\d+")) {
			selection = where(selection, "_id = ?");
			selectionArgs = args(selectionArgs, id(uri));
		}
		String rows = selection == null ? "1" : selection;
		SQLiteDatabase db = db();
		int count;
		db.beginTransaction();
		try {
			switch (match) {
			case RAW:
			case RAW_ID:
				// A raw contact goes with its data rows and its contact.
				db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + rows + ")", selectionArgs);
				db.delete("contacts", "_id IN (SELECT contact_id FROM raw_contacts WHERE " + rows + ")", selectionArgs);
				count = db.delete("raw_contacts", selection, selectionArgs);
				break;
			case DATA:
			case DATA_ID:
			case PHONE_ID:
				count = db.delete("data", selection, selectionArgs);
				break;
			case GROUPS:
			case GROUP_ID:
				// A group goes with its membership rows.
				db.delete("data", "mimetype = " + MEMBERSHIP + " AND data1 IN (SELECT _id FROM groups WHERE "
						+ rows + ")", selectionArgs);
				count = db.delete("groups", selection, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return changed(count, uri, Phone.CONTENT_URI);
	}

	@Override
	public String getType(Uri uri) {
		switch (MATCHER.match(uri)) {
		case CONTACT_ID:
			return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
		case RAW_ID:
			return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
		default:
			return null;
		}
	}
}
