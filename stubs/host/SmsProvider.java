package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in (host): Android's SMS and MMS-SMS providers (authorities sms and mms-sms), which
 * Robolectric lacks; registered once for each authority, both on one database. Serves what the app
 * uses: content://sms (and /#, /inbox, /sent, /draft, /conversations/#) with _id, thread_id, address,
 * person, date, read, type, body, service_center; content://mms-sms/conversations (also ?simple=true)
 * with _id, date, message_count, snippet, snippet_cs, recipient_ids, read, type; and
 * content://mms-sms/canonical-address/# (address), which recipient_ids name. A message that comes
 * without a thread_id joins the thread of its address.
 */
public class SmsProvider extends HostProvider {

	private static final Uri SMS = Uri.parse("content://sms/");
	private static final Uri MMS_SMS = Uri.parse("content://mms-sms/");
	private static final int ALL = 1, MESSAGE = 2, INBOX = 3, SENT = 4, DRAFT = 5, THREAD = 6,
			CONVERSATIONS = 7, CANONICAL = 8;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("sms", null, ALL);
		MATCHER.addURI("sms", "#", MESSAGE);
		MATCHER.addURI("sms", "inbox", INBOX);
		MATCHER.addURI("sms", "sent", SENT);
		MATCHER.addURI("sms", "draft", DRAFT);
		MATCHER.addURI("sms", "conversations/#", THREAD);
		MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
		MATCHER.addURI("mms-sms", "conversations/#", THREAD);
		MATCHER.addURI("mms-sms", "canonical-address/#", CANONICAL);
	}

	public SmsProvider() {
		super("mmssms.db",
				"CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)",
				"CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT,"
						+ " type INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
						+ " person INTEGER, date INTEGER, read INTEGER NOT NULL DEFAULT 0, type INTEGER, body TEXT,"
						+ " service_center TEXT)",
				"CREATE VIEW conversations AS SELECT t._id AS _id, MAX(s.date) AS date, COUNT(s._id) AS message_count,"
						+ " (SELECT body FROM sms WHERE thread_id = t._id ORDER BY date DESC, _id DESC LIMIT 1) AS snippet,"
						+ " 0 AS snippet_cs, t.recipient_ids AS recipient_ids, MIN(s.read) AS read, t.type AS type"
						+ " FROM threads t JOIN sms s ON s.thread_id = t._id GROUP BY t._id");
	}

	/** {table, clause, its parameter} for the rows the URI names. */
	private static String[] rows(Uri uri) {
		int match = MATCHER.match(uri);
		switch (match) {
		case ALL:
			return new String[] { "sms", null, null };
		case MESSAGE:
			return new String[] { "sms", "_id = ?", id(uri) };
		case INBOX:
		case SENT:
		case DRAFT:
			// Android's message types: inbox 1, sent 2, draft 3.
			return new String[] { "sms", "type = ?", String.valueOf(match - INBOX + 1) };
		case THREAD:
			return new String[] { "sms", "thread_id = ?", id(uri) };
		case CONVERSATIONS:
			return new String[] { "conversations", null, null };
		case CANONICAL:
			return new String[] { "canonical_addresses", "_id = ?", id(uri) };
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] rows = rows(uri);
		if (rows[1] == null) {
			return select(uri, rows[0], projection, selection, selectionArgs, sortOrder);
		}
		return select(uri, rows[0], projection, where(selection, rows[1]), args(selectionArgs, rows[2]), sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String[] rows = rows(uri);
		if (!"sms".equals(rows[0]) || "_id = ?".equals(rows[1])) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		values = new ContentValues(values);
		if ("type = ?".equals(rows[1])) {
			values.put("type", rows[2]);
		}
		SQLiteDatabase db = db();
		db.beginTransaction();
		long id;
		try {
			if (values.get("thread_id") == null && values.getAsString("address") != null) {
				values.put("thread_id", threadOf(db, values.getAsString("address")));
			}
			id = db.insertOrThrow("sms", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		changed(1, SMS, MMS_SMS);
		return ContentUris.withAppendedId(SMS, id);
	}

	private static long threadOf(SQLiteDatabase db, String address) {
		long recipient = idOf(db, "canonical_addresses", "address", address);
		return idOf(db, "threads", "recipient_ids", String.valueOf(recipient));
	}

	private static long idOf(SQLiteDatabase db, String table, String column, String value) {
		Cursor cursor = db.query(table, new String[] { "_id" }, column + " = ?", new String[] { value }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues row = new ContentValues();
		row.put(column, value);
		return db.insertOrThrow(table, null, row);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String[] rows = rows(uri);
		if (!"sms".equals(rows[0])) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (rows[1] != null) {
			selection = where(selection, rows[1]);
			selectionArgs = args(selectionArgs, rows[2]);
		}
		return changed(db().update("sms", values, selection, selectionArgs), SMS, MMS_SMS);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String[] rows = rows(uri);
		if (!"sms".equals(rows[0])) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (rows[1] != null) {
			selection = where(selection, rows[1]);
			selectionArgs = args(selectionArgs, rows[2]);
		}
		SQLiteDatabase db = db();
		int count = db.delete("sms", selection, selectionArgs);
		// A thread with no message left goes too.
		db.delete("threads", "_id NOT IN (SELECT thread_id FROM sms WHERE thread_id IS NOT NULL)", null);
		return changed(count, SMS, MMS_SMS);
	}
}
