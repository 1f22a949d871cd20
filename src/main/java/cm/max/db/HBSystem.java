/*
 * Describes the system configuration table as parallel arrays that HBDB gathers for the database
 * helper. FIELD_NAMES fixes the column order, FIELD_TYPES gives each column's SQL type at the same
 * index, and FIELD_VALUES holds the single row inserted when the tables are first created. The
 * helper builds that INSERT from FIELD_NAMES starting at index 1, so FIELD_VALUES[0] belongs to
 * VERSION and not to the autoincrement id. Column only supplies the name strings: its declaration
 * order does not matter, because only the order in FIELD_NAMES decides column positions and which
 * initial value lands where.
 */
package cm.max.db;

import cm.max.db.util.HBSysInitData;

/**
 * 系统配置数据表
 * 
 */
public class HBSystem {
	/** 表名 */
	public static final String TB_NAME = "HBSystem";
	/** 字段名字 */
	public static final String[] FIELD_NAMES = { Column.ID, Column.VERSION, Column.F, Column.USERPHONE, Column.ACCOUNT, Column.PASSWORD, Column.USERLEVEL, Column.USERSETINFO, Column.NICKNAME, Column.USERHEAD, Column.PROXY, Column.VOIPADDRESS, Column.VOIPFLAG, Column.VMASTDOMAIN, Column.VSLAVEDOMAIN,
		Column.DMASTDOMAIN, Column.DSLAVEDOMAIN, Column.CMASTDOMAIN, Column.CSLAVEDOMAIN, Column.PROXYDOMAIN, Column.DOMAINPAGE, Column.CMWAP_URL, Column.SHOPPING_MASTDOMAIN, Column.SHOPPING_SLAVEDOMAIN, Column.SNS_MASTDOMAIN, Column.SNS_SLAVEDOMAIN, Column.SNS_DOMAINPAGE, Column.RUNNING_COUNT, Column.REG_MASTDOMAIN,
		Column.REG_SLAVEDOMAIN, Column.SIM_IMSI, Column.FIELD1, Column.FIELD2, Column.FIELD3, Column.FIELD4, Column.FIELD5, Column.FIELD6, Column.FIELD7, Column.FIELD8,
		Column.FIELD9, Column.FIELD10 };
	/** 字段类型 */
	public static final String[] FIELD_TYPES = { "INTEGER PRIMARY KEY AUTOINCREMENT", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR",
		"VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR", "VARCHAR" };
	/** 字段初始值 */
	public static final String[] FIELD_VALUES = { HBSysInitData.VERSION, HBSysInitData.F, "", "", "", "-1", 
		"", "", "", "", "203.0.113.208", "1", /*vMastDomain*/"http://v1.api.example", "http://v2.api.example",
		/*dMastDomain*/"http://d1.api.example","http://d2.api.example",
		/*cMastDomain*/"http://c1.api.example","http://c2.api.example",
		/*proxyDomain*/"http://10.0.0.172:80", /*domainPage*/"/gprs/ma.asp", /*cmwap_url*/"http://10.0.0.200:80",
		/*shopping*/"http://g2.shop.example", "http://g1.shop.example",
		/*sns*/"http://d1.api.example","http://d2.api.example", "/portal/android20.do", "0",
		/*reg*/"http://r1.api.example","http://r2.api.example", "",
		};

	/**
	 * 表格的字段
	 */
	public final class Column {
		/** 自增长id <BR>
		 *  <b>VALUES</b><BR>首次初始值，不给赋值 */
		public static final String ID = "id";
		/** 系统版本信息<BR>
		 *  <b>VALUES</b><BR>系统内置版本 */
		public static final String VERSION = "VERSION";
		/**
		 * Third entry of FIELD_NAMES, after id and VERSION, so with the one-place shift from
		 * skipping id it receives FIELD_VALUES[1], which is HBSysInitData.F, when the initial row
		 * is inserted.
		 */
		public static final String F = "f";
		/** 用户手机号码 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String USERPHONE = "userPhone";
		/** 用户名 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String ACCOUNT = "account";
		/** 用户密码 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String PASSWORD = "password";
		/** 用户等级 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String USERLEVEL = "userlevel";
		/** 用户设置 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String USERSETINFO = "usersetinfo";
		/** 用户昵称 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String NICKNAME = "nickname";
		/** 头像 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String USERHEAD = "userhead";
		/** 代理服务器 */
		public static final String PROXY = "proxy";
		/** VOIP服务器地址 */
		public static final String VOIPADDRESS = "voipAddress";
		/** VOIPFLAG标记 */
		public static final String VOIPFLAG = "voipFlag";
		/** 主域名 */
		public static final String VMASTDOMAIN = "vMastDomain";
		/** 从域名 */
		public static final String VSLAVEDOMAIN = "vSlaveDomain";
		/** 主域名 */
		public static final String DMASTDOMAIN = "dMastDomain";
		/** 从域名 */
		public static final String DSLAVEDOMAIN = "dSlaveDomain";
		/** 主域名 */
		public static final String CMASTDOMAIN = "cMastDomain";
		/** 从域名 */
		public static final String CSLAVEDOMAIN = "cSlaveDomain";
		/** 代理主机 */
		public static final String PROXYDOMAIN = "proxyDomain";
		/** 请求文件 */
		public static final String DOMAINPAGE = "domainPage";
		/** CMWAP域名 */
		public static final String CMWAP_URL = "cmwap_url";
		/** 全局扩展字段 <BR><b>VALUES</b><BR>暂无，有用的时候直接赋值 */
		public static final String FIELD1 = "field1";
		/**
		 * FIELD2 to FIELD10 sit with FIELD1 at the very end of FIELD_NAMES, after SIM_IMSI.
		 * FIELD_VALUES stops at SIM_IMSI: counting from VERSION at index 0, USERLEVEL gets "-1" at
		 * index 5, RUNNING_COUNT gets "0" at index 26 and SIM_IMSI gets "" at index 29, so none of
		 * the ten extension columns has an initial value entry.
		 */
		public static final String FIELD2 = "field2";
		public static final String FIELD3 = "field3";
		public static final String FIELD4 = "field4";
		public static final String FIELD5 = "field5";
		public static final String FIELD6 = "field6";
		public static final String FIELD7 = "field7";
		public static final String FIELD8 = "field8";
		public static final String FIELD9 = "field9";
		public static final String FIELD10 = "field10";
		/** 电商主域名 */
		public static final String SHOPPING_MASTDOMAIN = "shoppingMastDomain";
		/** 电商从域名 */
		public static final String SHOPPING_SLAVEDOMAIN = "shoppingSlaveDomain";
		/** SNS（社交网络）主域名 */
		public static final String SNS_MASTDOMAIN = "snsMastDomain";
		/** SNS（社交网络）从域名 */
		public static final String SNS_SLAVEDOMAIN = "snsSlaveDomain";
		/** SNS（社交网络）请求文件 */
		public static final String SNS_DOMAINPAGE = "snsDomainPage";
		/** 运行计数 */
		public static final String RUNNING_COUNT = "running_count";
		/** 注册主域名 */
		public static final String REG_MASTDOMAIN = "regMastDomain";
		/** 注册从域名 */
		public static final String REG_SLAVEDOMAIN = "regSlaveDomain";
		/** SIM卡IMSI */
		public static final String SIM_IMSI = "sim_imsi";
	}
}
