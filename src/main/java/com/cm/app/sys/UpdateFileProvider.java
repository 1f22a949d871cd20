package com.cm.app.sys;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded file to the app that opens it as content://com.cm.app.update/&lt;name&gt;, read
 * only: a file URI may not leave the app on Android 7 and later.
 */
public final class UpdateFileProvider extends ContentProvider {
	static final String AUTHORITY = "com.cm.app.update";
	private static File sharedFile;

	/** The URI under which the file is readable; only the last file shared is. */
	static Uri share(File file) {
		sharedFile = file;
		return Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(file.getName()));
	}

	private static File fileOf(Uri uri) throws FileNotFoundException {
		File file = sharedFile;
		if (file == null || !file.getName().equals(uri.getLastPathSegment())) {
			throw new FileNotFoundException(uri.toString());
		}
		return file;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		try {
			File file = fileOf(uri);
			cursor.addRow(new Object[] { file.getName(), file.length() });
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
