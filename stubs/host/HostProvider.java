package host;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in (host): the shared base of the system provider stand-ins in this folder, which Android
 * hosts and Robolectric lacks. Each keeps its rows in a small SQLite database of the app's data dir.
 */
abstract class HostProvider extends ContentProvider {

	private final String name;
	private final String[] schema;
	private SQLiteOpenHelper helper;

	HostProvider(String name, String... schema) {
		this.name = name;
		this.schema = schema;
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), name, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				for (String sql : schema) {
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	final SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	final Cursor select(Uri uri, String from, String[] projection, String selection, String[] args, String order) {
		Cursor cursor = db().query(from, projection, selection, args, null, null, order);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	final int changed(int count, Uri... uris) {
		if (count > 0) {
			for (Uri uri : uris) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return count;
	}

	/** The caller's selection with one more clause, whose parameter goes before the caller's ones. */
	static String where(String selection, String clause) {
		return TextUtils.isEmpty(selection) ? clause : clause + " AND (" + selection + ")";
	}

	static String[] args(String[] selectionArgs, String first) {
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] all = new String[n + 1];
		all[0] = first;
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, all, 1, n);
		}
		return all;
	}

	static String id(Uri uri) {
		return uri.getLastPathSegment();
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
