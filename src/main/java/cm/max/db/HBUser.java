package cm.max.db;

/**
 * 用户（好友）数据表
 */
public class HBUser {
	/** 字段名字，前二十列按位置读取 */
	public static final String[] FIELD_NAMES = { "id", "userID", "phone", "nickName", "note", "name", "age", "sex", "country", "province",
		"sign", "avatar", "services", "level", "zodiac", "bloodType", "professional", "constellation", "birthday", "space",
		"field1", "field2", "field3", "field4", "field5", "date" };
	/** 字段类型 */
	public static final String[] FIELD_TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "TIMESTAMP DEFAULT CURRENT_TIMESTAMP" };
}
