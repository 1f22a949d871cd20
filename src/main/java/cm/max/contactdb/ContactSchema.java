/*
 * Holds the IM contact table name, its CREATE statement and the location database directory, which
 * ContactDao sets at runtime.
 */
package cm.max.contactdb;

/*
 * @setting_table: 设置表结构（update_contacts_time:更新时间，call_setting:呼叫设置的状态）
 * @upload_contact_table: 已上传通信录的 人名资料表结构（upload_contact_name:人名，upload_contact_phone:电话）
 */	

public final class ContactSchema {
	public static String contactTable;
	static {
		ContactSchema.contactTable = "im_friend_table";
	}

	public static String databasePath;
	/**
	 * Built in a later static block than contactTable; initializers run in text order, so swapping
	 * them would build the SQL with "null" as the table name.
	 */
	public static final String createTableSql;
	static {
		createTableSql = "create table IF NOT EXISTS " + ContactSchema.contactTable + " (im_id Integer primary key autoincrement,im_name varchar(50),im_account varchar(50),im_phone varchar(50),im_role varchar(50),im_pinyin varchar(50),im_favorite Integer,im_last_word varchar(50))";
	}
}
