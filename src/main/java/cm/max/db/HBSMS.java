package cm.max.db;

/**
 * 短信数据表，字段对应 HBSMSInfo
 */
public class HBSMS {
	/** 字段名字 */
	public static final String[] FIELD_NAMES = { "id", "threadID", "address", "person", "date", "protocol", "read", "status", "type",
		"reply_path_present", "subject", "body", "service_center", "msg_type", "msg_im", "field1", "field2", "field3", "field4", "field5" };
	/** 字段类型 */
	public static final String[] FIELD_TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR" };
}
