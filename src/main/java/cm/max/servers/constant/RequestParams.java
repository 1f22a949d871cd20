/*
 * Holds the constants that client requests are built from: the query-string separators, the status
 * codes a request reports, the numeric service identifiers and the short parameter keys.
 * DomainManager switches on the service identifiers to choose a domain group and a domain page, so
 * these values decide which server a request reaches.
 */
package cm.max.servers.constant;

import cm.max.db.conf.HBSystemInfo;

public class RequestParams
{

	/**
	 * These three build a query string such as ?si=7&cd=0001: the start mark comes once, the split
	 * mark goes between pairs, and = goes between each name and its value.
	 */
	public static final String PARAMS_START = "?";
	public static final String PARAMS_SPLIT = "&";
	public final static String AMOUNT = "=";

	// autosetup to getSystem Version
	public static final String SOFT_VERSION = HBSystemInfo.getVersion();

	/**
	 * Status codes: 0 is success and 1 a general error, while the negative values cover failures
	 * on the network or in the request's arguments.
	 */
	public static final int NO_NETWORK = -1;
	public static final int ERRO = 1;
	public static final int OK = 0;
	public static final int READ_IO_TIMEOUT = -3;
	public static final int CONNECT_TIMEOUT =  -2;
	public static final int NETWORK_CONNECT_ERRO = -6;
	// 非法参数
	public static final int INVALID_HTTPMETHOD = -4;
	public static final int INVALID_HTTPURL = -5;

	/**
	 * Service identifiers. DomainManager uses them as case labels in switch statements, so each
	 * must stay a compile-time constant and no two may share a value, or those switches no longer
	 * compile.
	 */
	public final static int SYSTEM_SI = 7;// system
	public final static int COMMUNITY_SI = 9;// pubCommunity
	public final static int ACCOUNT_SI = 6;// account
	public final static int CALL_SI = 5;// call
	public final static int BUSINESS_SI = 8;// business
	public final static int ADDRESS_LIST_SI = 10;// addressBooks
	public final static int MENU_INFO_SI = 11;// menuinfo
	public final static int MENU_CONTENT_SI = 12;
	public final static int WEATHER_SI = 13;// weather
	public final static int HELP_SI = 14;// help
	public final static int DOWNLOAD_SOFT_SI = 15;
	public final static int LOGING_SI = 16;
	public final static int SHOPPING_SI = 17;
	public final static int CONTACT_SI = 19;
	public final static int UPDATE_SOFT_SI = 20;
	public final static int DATING_SI = 21;
	public final static int  BOOK_SI   = 22;

	public final static String G = "g";// 节点domain标示符

	public final static String SI = "si";
	public final static String FH = "fh";
	public final static String IM = "im";
	public final static String CD = "cd";
	public final static String VI = "vi";
	public final static String CT = "ct";
	public final static String PM = "pm";
	public final static String PS = "ps";
	public final static String PN = "pn";
	public final static String PC = "pc";
	public final static String PA = "pa";
	public final static String PG = "pg";

	public final static String LW = "lw";// 当前经度
	public final static String AP = "ap";
	public final static String Z = "z";// 县编码

}
