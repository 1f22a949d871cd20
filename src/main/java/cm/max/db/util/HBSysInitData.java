/*
 * Holds default values as public static final strings. These are the build version and agent code
 * taken from ReleaseConfigLib, blank user and SIM defaults, counters and flags kept as text, and
 * base URLs and page paths for several services, most in master and slave pairs. Nothing here runs
 * logic; other code reads the constants directly.
 */
package cm.max.db.util;

import cm.max.ReleaseConfigLib;

/**
 * 系统初始化配置类
 */
public class HBSysInitData {
	public static final String VERSION = ReleaseConfigLib.INTERNAL_VERSION;
	public static final String agentCode = ReleaseConfigLib.AGENT_CODE;
	/** 渠道号，存于 HBSystem 的 f 列，随请求以 vc 发送 */
	public static final String F = agentCode;
	
	/**
	 * Ten spare defaults, all empty.
	 */
	public static final String FIELD1 = "";
	public static final String FIELD2 = "";
	public static final String FIELD3 = "";
	public static final String FIELD4 = "";
	public static final String FIELD5 = "";
	public static final String FIELD6 = "";
	public static final String FIELD7 = "";
	public static final String FIELD8 = "";
	public static final String FIELD9 = "";
	public static final String FIELD10 = "";
	
	public static final String ACCOUNT = "";//账号
	public static final String NICKNAME = "";//昵称
	public static final String USERHEAD = "";//用户头像地址
	/**
	 * The only non-empty user default, and like the counters and flags below it is kept as text
	 * rather than a number.
	 */
	public static final String USERLEVEL = "-1";//用户等级
	public static final String PASSWORD = "";//密码
	public static final String USERPHONE = "";//手机号码
	public static final String USERSETINFO = "";//用户自设个人信息
	
	public static final String SIM_IMSI = "";//SIM卡IMSI号码
	public static final String RUNNING_COUNT = "0";//启动次数
	public static final String VOIPFLAG = "1";//VOIP标志位
	public static final String VOIPADDRESS = "203.0.113.10";//VOIP服务地址
	public static final String PROXY = "";//代理地址
	public static final String PROXYDOMAIN = "http://10.0.0.172:80";//代理域名

	/**
	 * A path only, with no host, and nothing here joins it to any domain.
	 */
	public static final String DOMAINPAGE 		= "/gprs/ma.asp";
	public static final String DMASTDOMAIN	 	= "http://d1.service.example";
	public static final String DSLAVEDOMAIN 	= "http://d2.service.example";
	public static final String MMASTDOMAIN	 	= "http://p1.portal.example";
	/**
	 * Unlike the other pairs, the message pair and the upload pair below each repeat one URL in
	 * both entries.
	 */
	public static final String MSLAVEDOMAIN 	= "http://p1.portal.example";
	public static final String CMASTDOMAIN	 	= "http://c1.service.example";
	public static final String CSLAVEDOMAIN 	= "http://c2.service.example";
	public static final String VMASTDOMAIN	 	= "http://v1.service.example";
	public static final String VSLAVEDOMAIN 	= "http://v2.service.example";
	public static final String UPLOAD_MASTDOMAIN	= "http://s1.service.example" + ":7099";
	public static final String UPLOAD_SLAVEDOMAIN	= "http://s1.service.example" + ":7099";
	
//	注册服务
	public static final String REG_MASTDOMAIN	 	= "http://r1.service.example";
	public static final String REG_SLAVEDOMAIN 		= "http://r2.service.example";
	
//	社交应用域名
	public static final String SNS_DOMAINPAGE = "/portal/android20.do";
	/**
	 * These hold the same two URLs as DMASTDOMAIN and DSLAVEDOMAIN, paired with the separate SNS
	 * page path above.
	 */
	public static final String SNS_MASTDOMAIN = "http://d1.service.example";
	public static final String SNS_SLAVEDOMAIN = "http://d2.service.example";
	

//	购物商城
	public static final String SHOPPING_MASTDOMAIN 		= "http://g2.shop.example";
	public static final String SHOPPING_SLAVEDOMAIN 	= "http://g1.shop.example";

	
	
	public static final String CMWAP_URL = "http://10.0.0.200:80";
}
