package cm.max.db;

/**
 * 数据库类，数据库名称和数据表的构建
 */
class HBDB {
	/** 数据库名字 */
	public static final String DB_NAME = "handbb.db";
	/** 数据库版本 */
	public static final int DB_VERSION = 1;
	/** 表格名字 */
	public static final String[] TB_NAMES = { "HBSystem", "HBUser", "HBSMS", "HBRecord" };
	/** 字段名字 */
	public static final String[][] FIELD_NAMES = { HBSystem.FIELD_NAMES, HBUser.FIELD_NAMES, HBSMS.FIELD_NAMES, HBRecord.FIELD_NAMES };
	/** 字段类型 */
	public static final String[][] FIELD_TYPES = { HBSystem.FIELD_TYPES, HBUser.FIELD_TYPES, HBSMS.FIELD_TYPES, HBRecord.FIELD_TYPES };
	/** 字段初始值，只有HBSystem表有初始数据 */
	public static final String[][] FIELD_VALUES = { HBSystem.FIELD_VALUES, null, null, null };
}
