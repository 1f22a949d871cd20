package cm.max.db;

/**
 * 通话记录数据表
 */
public class HBRecord {
	/** 字段名字，前九列按位置读取 */
	public static final String[] FIELD_NAMES = { "id", "name", "phone", "address", "date", "status", "cmwap_url", "field1", "field2",
		"field3", "taking_time", "field4", "field5" };
	/** 字段类型 */
	public static final String[] FIELD_TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "INTEGER", "INTEGER", "VARCHAR", "INTEGER",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR" };
}
