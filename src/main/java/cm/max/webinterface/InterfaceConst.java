/*
 * Holds the integer codes the request classes share: result codes that end up in finalResult_, and
 * command codes assigned to cmdType_ to tag each request type. Zero means success and every
 * failure code is negative. Command codes mostly lie between 4089 and 4352, with a few small
 * values. Several command names share one value, so code that compares cmdType_ alone cannot tell
 * those commands apart.
 */
package cm.max.webinterface;

public class InterfaceConst
{
	// /////////////
	// 处理返回值
	// /////////////

	public static final int INTERFACE_RESULT_SUCC = 0; // 执行succ
	public static final int INTERFACE_RESULT_ACCOUNT_EXIST = -2; // 账号已存在
	public static final int INTERFACE_RESULT_HTTP_FAILED = -101; // HTTP失败
	/**
	 * This is the value the ParseResult methods in this package store when the pull parser throws
	 * XmlPullParserException or IOException.
	 */
	public static final int INTERFACE_RESULT_XML_FAILED = -102; // XML失败
	/**
	 * ParseResult copies the response element's numeric error attribute into finalResult_
	 * unchanged, so a result code here matches a server error only if its value equals that
	 * attribute.
	 */
	public static final int INTERFACE_RESULT_UNKNOWN_FAILED = -1000; // 未知原因失败
	public static final int INTERFACE_RESULT_WRONG_PASSWORD = -1001; // 密码错误，指登录的时候
	public static final int INTERFACE_RESULT_NOT_ENOUGH_MONEY = -1002; // 钱余额不足，
	public static final int INTERFACE_RESULT_WRONG_ACCOUNT = -1003; // 账号错误，指登录的时候
	public static final int INTERFACE_RESULT_NOT_RECHARGE = -1004; // 没办理VIP
	public static final int INTERFACE_RESULT_ACCOUNT_EXPIRE = -1005; // VIP到期
	public static final int INTERFACE_RESULT_INIT_RECORD = -1006; // VIP初始化记录不存在。

	// ////////////////////
	// 命令
	// ////////////////////

	public static final int CMD_QUERY_SERVER_INFORMATION = 4096;
	public static final int CMD_DOWNLOAD_CONTACTS = 4099;
	public static final int CMD_DOWNLOAD_IM_CONTACTS = 4100;
	
	public static final int CMD_FAST_PAY_RECHARGE = 4113;
	public static final int CMD_IVR_PAY_RECHARGE = 4112;
	public static final int CMD_VOICE_CHAT = 4114;
	public static final int CMD_PREFER_REGISTER = 4117;
	/**
	 * These two codes (16, 17) and CMD_GET_AWARD_INFO (9) lie far below the 4xxx range the other
	 * commands use.
	 */
	public static final int CMD_CHARGE_GAME_TIMES = 16;
	public static final int CMD_GET_GAME_RECORDS = 17;
	public static final int CMD_GET_PERSONAL_INFO = 4110;
	public static final int CMD_SET_PERSONAL_INFO = 4108;
	public static final int CMD_GET_DISCHARGE_TIME = 4104;
	public static final int CMD_GET_DISCHARGE_FILTER = 4106;
	public static final int CMD_SET_DISCHARGE_FILTER = 4107;
	public static final int CMD_SET_DISCHARGE_TIME = 4105;
	public static final int CMD_RECHARGE_ACTION = 4103;
	public static final int CMD_QUERY_RECHARGE_CARD_INFORMATION = 4102;
	public static final int CMD_SMS_CHAT = 4101;
	/**
	 * MarkCallQuality uses this value, and CMD_GET_APPLICATION_SUBMENUS below has the same 4129.
	 */
	public static final int CMD_MARK = 4129;
	public static final int CMD_USER_REGISTER = 4095;
	public static final int CMD_QUERY_SERVER_CONTACT_SIZE = 4115;
	public static final int CMD_GET_APPLICATION_MENUS = 4128;
	public static final int CMD_GET_APPLICATION_SUBMENUS = 4129;
	public static final int CMD_GET_SECRETARY_INFO = 4092;
	public static final int CMD_GET_DEPOSIT_VARDS = 4093;
	public static final int CMD_SEND_DEPOSIT_REQUST = 4094;
	public static final int CMD_ALIPAY_FILL = 4192;
	public static final int CMD_USER_REGISTER_IMSI = 4091;
	public static final int CMD_QUERY_BALANCE = 4127;
	public static final int CMD_GET_CHARGE_MONEY = 4089;
	public static final int CMD_UPLOAD_CONTACTS = 4098;
	public static final int CMD_GET_AWARD_INFO = 9;
	public static final int CMD_COPY_SMS_MESSAGE = 4133;
	public static final int CMD_DEl_SMS_MESSAGE = 4132;
	public static final int CMD_SEND_MESSAGE = 4123;
	public static final int CMD_RECOMMEND_FREE_FRIEND = 4119;
	public static final int CMD_RECOMMEND_MAKE_FRIEND = 4118;
	public static final int CMD_RECOMMEND_ONLINE_FRIEND = 4120;
	public static final int CMD_RECOMMEND_MAKE_FRIEND_UPDATE_STATUS = 4121;
	public static final int CMD_AUTO_REGISTER = 4116;
	public static final int CMD_QUERY_VERSION_INFORMATION = 4109;
	public static final int CMD_ADD_FRIEND = 4144;
	public static final int CMD_DEL_FRIEND = 4145;
	public static final int CMD_CALL = 4122;
	public static final int CMD_QUERY_NEWEST_PREFERENTIAL = 4160;
	public static final int CMD_CALL_NUM_COST = 4090;
	/**
	 * 4208 is also the value of CMD_FRIEND_CALL_SUCCESS.
	 */
	public static final int CMD_SOFT_RECOMMEND = 4208;
	public static final int CMD_QUERY_MISSING_CALL_RECORD = 4176;
	public static final int CMD_GET_RAINMESSAGE = 4124;
	public static final int CMD_FRIEND_CALL_SUCCESS = 4208;
	/**
	 * 4224 is also the value of CMD_UPDATE_ICON, so the two share one cmdType_ value.
	 */
	public static final int CMD_GET_SMS_REGIST_INFO = 4224;
	public static final int CMD_UPDATE_ICON = 4224;
	public static final int CMD_GET_REFERRER = 4130;
	public static final int CMD_SET_REFERRER = 4131;
	public static final int CMD_GET_CALLS = 4352; //获取语音声聊记录
	public static final int CMD_EVERY_DAY_SIGN = 4240; //每日签到
	
	public static final int CMD_GET_PASSWORD_PROMPT = 4125; //获取重置密码提示信息
	public static final int CMD_GET_PASSWORD = 4126; //获取密码
	public static final int CMD_GET_MOBILE_ADDRESS_INFO = 4225; //获取手机归属地信息
}
