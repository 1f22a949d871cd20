package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Stand-in (host): Android's call log provider (CallLog.Calls, authority call_log), which Robolectric
 * lacks. Serves calls and calls/# with the columns the app reads and writes: _id, number, name
 * (cached name), type, date (ms), duration (s), new.
 */
public class CallLogProvider extends HostProvider {

	private static final int CALLS = 1, CALL_ID = 2;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
		MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL_ID);
	}

	public CallLogProvider() {
		super("calllog.db", "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
				+ " type INTEGER, date INTEGER, duration INTEGER NOT NULL DEFAULT 0, new INTEGER NOT NULL DEFAULT 1)");
	}

	private static String rows(Uri uri, String selection) {
		switch (MATCHER.match(uri)) {
		case CALLS:
			return selection;
		case CALL_ID:
			return where(selection, "_id = ?");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] rowArgs(Uri uri, String[] selectionArgs) {
		return MATCHER.match(uri) == CALL_ID ? args(selectionArgs, id(uri)) : selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return select(uri, "calls", projection, rows(uri, selection), rowArgs(uri, selectionArgs),
				sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows(uri, null);
		Uri row = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, db().insertOrThrow("calls", null, values));
		changed(1, CallLog.Calls.CONTENT_URI);
		return row;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return changed(db().update("calls", values, rows(uri, selection), rowArgs(uri, selectionArgs)),
				CallLog.Calls.CONTENT_URI);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return changed(db().delete("calls", rows(uri, selection), rowArgs(uri, selectionArgs)),
				CallLog.Calls.CONTENT_URI);
	}
}
