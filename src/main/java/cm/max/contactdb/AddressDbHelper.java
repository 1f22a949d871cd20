/*
 * Opens the app's local SQLite file at schema version 6 and, when the file is first created,
 * builds its user, friend, chat, setting, roster, group, discharge-setting, uploaded-contact and
 * IM contact tables. The only public constructor takes a byte flag. It chains through a private
 * char-flag constructor to the two-argument one, and both flags are ignored. onUpgrade leaves
 * existing tables as they are, so raising DATABASE_VERSION by itself changes no schema on devices
 * that already have the file.
 */
package cm.max.contactdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AddressDbHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 6;

	/**
	 * Passes a null cursor factory, so SQLite's default cursors are used.
	 */
	private AddressDbHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Every statement uses IF NOT EXISTS, so running onCreate over tables that already exist
		// neither fails nor wipes rows.
		db.execSQL("create table IF NOT EXISTS user_table(u_id Integer primary key autoincrement,u_name varchar(50),u_pass varchar(50),u_portrait varchar(50),u_sign varchar(50),constraint uk_u_name unique(u_name))");
		db.execSQL("create table IF NOT EXISTS firend_table(f_id Integer primary key autoincrement,f_name varchar(50),f_sign varchar(50),user_id Integer)");
		db.execSQL("create table IF NOT EXISTS chat_table(c_id Integer primary key autoincrement,c_time varchar(50),c_text varchar(1024),c_is_my_chat Integer,firend_id Integer)");
		db.execSQL("create table IF NOT EXISTS setting_table(s_id Integer primary key autoincrement,update_contacts_time varchar(50),call_setting Integer)");
		db.execSQL("create table IF NOT EXISTS roster_table(r_id Integer primary key autoincrement,r_jid varchar(50),r_name varchar(50),r_sex integer,r_signature varchar(1024),group_id integer,r_expand_1 varchar(50),r_expand_2 varchar(50),r_expand_3 varchar(50))");
		db.execSQL("create table IF NOT EXISTS group_table(g_id Integer primary key autoincrement,g_name varchar(50),g_expand_1 varchar(50),g_expand_2 varchar(50),constraint uk_g_name unique(g_name))");
		db.execSQL("create table if not exists discharge_setting_table(id integer primary key,start_time varchar,end_time varchar,time_setting integer,filter_setting integer)");
		db.execSQL("create table IF NOT EXISTS upload_contact_table(upload_contact_id Integer primary key autoincrement,upload_contact_name varchar(50),upload_contact_phone varchar(50))");
		// The IM contact table comes from ContactSchema, which gives it the name im_friend_table.
		db.execSQL(ContactSchema.createTableSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The flags value is never read; every instance ends up in the two-argument constructor.
	 */
	public AddressDbHelper(Context context, String databaseName, byte flags) {
		this(context, databaseName, '\0');
	}

	private AddressDbHelper(Context context, String databaseName, char chFlag) {
		this(context,databaseName);
	}
}
