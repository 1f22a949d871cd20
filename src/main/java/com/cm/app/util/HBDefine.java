package com.cm.app.util;

import android.os.Environment;

public class HBDefine {
	
	public static final String PUSH_ACTION = "PUSH_ACTION_CALL_MASTER";
	public static final int PUSH_MAX_NUMBER = 30;

	// 该常量用来表达标志发送文字或音频
	public static String SENDSONG_FLAG = "";
	public static final String CHAT_TEXT_JSON_KEY = "msgTxt";
	public static final String CHAT_TALKBACK_JSON_KEY = "audioFileUrl";
	public static final int TALKBACK_MAX_DURATION = 30000;
	
	/**
	 * 个人头像的缓存目录
	 */
	public static final String RECOMMEND_MAKE_FRIEND_PORTRAIT_PATH = Environment
				.getExternalStorageDirectory()
				+ "/handbb/images/";

	public static final String CHAT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	// 弹出游戏首页面
	public static final String HBMAINSCREEN_UI_CHANGE_ACTION = "HBMAINSCREEN_UI_CHANGE_ACTION";
	// 弹出购物网词首页
	public static final String ACTOIN_FILTER_SHOPPING = "Intent.show.max.main.shopping";
	public static final String ACTOIN_FILTER_BROWSER = "Intent.show.max.main.browser";
	public static final String BROWSER_URL = "url";

	public static final int REG_ACCOUNT_ACTIVITY_RESULT = 1;
	public static final int SET_ACCOUNT_ACTIVITY_RESULT = 2;

	public static final int ERRO_CODE = -1;

	// 网络请求
	public static final int START_HTTP_THREAD = 5;
	public static final int END_HTTP_THREAD = 6;
	public static final int HTTP_RESULT_SUCCESS = 512;
	public static final int HTTP_RESULT_FAILED = 513;
	
	/*
	 * Handler网络请求返回值
	 */
	public static final int QUERY_CLIENT_VERSION = 256;
	// 消除手机联系人
	public static final int DELL_CONTACT = 7;
	// 选择联系人
	public static final int SEL_CONTACT = 8;
	// 设置昵称和账号
	public static final int SET_ACCOUNT = 9;
//  注册
	public static final int SET_REGEDIT = 10;
	// 设置网络
	public static final int SET_NETWORK = 11;
	// 语音拨叫
	public static final int CALL_TYPE_VOIP = 12;
	// 普通拨打
	public static final int CALL_TYPE_COM = 13;
	// 更新适配器列表
	public static final int UPDATA_ADAPTER_LIST = 14;
	public static final int NOTIFY_CALL_RINGING = 15;
	public static final int NOTIFY_CALL_COMING = 16;
	public static final int NOTIFY_CALL_TALKING = 17;
	public static final int NOTIFY_CALL_IDLE = 18;
	public static final int NOTIFY_CALL_OUTGOING = 19;

	public static final int NOTIFY_CALL_ONLINE = 20;
	public static final int NOTIFY_CALL_OFFLINE = 21;

	public static final int UPDATE_SUCCESS = 22;
	// 进度条
	public static final int UPDATE_PROGRESS = 23;
	// 更新选择列表
	public static final int UPDATE_SELECT_ITEM = 24;
	public static final int IM_ADD_NEW_FRIEND = 10009;
	public static final int IM_UPDATE_CONTACT_ALIAS = 10014;
	public static final int IM_UPDATE_FRIEND = 10008;
	// 好友联系人接受出错出错 超过指定的时间，断电，休眠 飞行模式
	public static final int IM_CONNECTION_TIMED_OUT = 10011;

	public static final int IM_MY_OFFLINE_NOTICE = 10001;
	public static final int IM_MY_UPDATE_STATUS_NOTICE = 10002;
	public static final int IM_CHAT_FROM_FRIEND = 10004;
	public static final int IM_BOUNCE_HEAD_ANIMATION = 10005;
	public static final int IM_FRIEND_CHAT_FRAME_OPEN = 10006;
	public static final int IM_CHAT_ACTIVITY_CLOSE = 10007;
	public static final int IM_MY_SUCCESSFUL_LOGIN = 10003;
	public static final int IM_PRESENCE_CHANGED_FRIEND = 10012;

	public static final int IM_DELETE_FRIEND = 10010;

	public static final int REFRESH_CHAT_SCROLL_BAR = 10017;
	public static final int RESET_SHOW_HEAD_ANIMATION = 10018;
	public static final int INIT_LOGIN_IM = 10019;
	public static final int IM_BROADCAST_LOGIN = 10020;
	public static final int CREATE_IM_VIEW_SUCCEE = 10015;
	public static final int START_RECOMMEND_ACTIVITY = 10021;
	
	public static final int IM_OFFLINE_NUMBER = 50;
	
	// 退出操作
	public static final int STOP_NETWORK = -999;

	
	public static final int IM_REPEAT_LOGIN = 10013;
	public static final String IM_ACTION = "CM_IM_ACTION";
	
	public static final int IM_VCARD_ALL_UPADTE = 10016;
	
	
	// 取消或退出操作
	public static final int CONNECT_CANCEL = 222;
	public static final int SHOW_PROGRESS = 223;
	
	public static final String SMDOMAIN = "SMDOMAIN";
	public static final String SMPORT = "SMPORT";
	public static final String SSDOMAIN = "SSDOMAIN";
	public static final String SPASS = "SPASS";
	public static final String SID = "SID";
	public static final String SSPORT = "SSPORT";
	public static final int ORDINARY_USER_TO = 1;// 普通用户
	// 离开
	public static final int STATUS_AWAY = 300;
	// 忙碌
	public static final int STATUS_BUSY = 400;
	// 在线
	public static final int STATUS_ONLINE = 500;
	// 离线
	public static final int STATUS_OFFLINE = 100;
	public static final int STATUS_HURRY = 200;
	public static final int STATUS_LOADING = 600;
	public static final int STATUS_UNKNOWN = 700;

	/** 连接登录返回的消息提示 */
	public static final int MENUCHANGE = 200;
	public static final String MENUPIC = "/menuPic";
	public static final int MENU_OK = 2;
	public static final String DOWNLOAD_PIC = "/handbb/";
	public static final String DATATRAFFIC = "/dataPic";
	public static final String ADPIC = "/adPic";
	public static final int CALL_ONLINE_STATUS = 1;
	public static final int CALL_LEAVE_STATUS = 2;
	public static final int CALL_BUSY_STATUS = 3;
	public static final int CALL_FREE_STATUS = 4;

	public static final int CALLBACK = 102;
	public static final int BACK = 112;

	// 普通会员
	public static final int ORDINARY_USER = 0;
	// 铜牌会员
	public static final int GOLD_USER = 2;
	// 白银牌会员
	public static final int PLATINUM_USER = 3;
	// 白钻牌会员
	public static final int DIAMOND_USER = 4;
	// 皇冠牌会员
	public static final int CROWN_USER = 5;
	// 体验用户
	public static final int EXPERIENCE_USER = -1;
	// 是否可以监听秘密
	public static final int LINSTEN_CONFESSION = 100;
	// 留言
	public static final int CONFESSION_REPLY = 101;
	// 存储秘密
	public static final int STORE_CONFESSION = 103;
	// 删除秘密
	public static final int DEL_CONFESSION = 104;

	// 有新的推送消息
	public static final int NEW_PUSH_NOTICE = 20001;
	// 用转向用去查看消息
	public static final int LOOK_PUSH = 20002;

	public static final String NET_ERRO_NOTIFY = "网络繁忙,请稍后再试。";

	public static String PIC_MODEL = "1";
	public static String LIST_NUM = "20";
	
	public static final String SAVE_FILE_PATH = "/data/data/com.khw.app";

	public static String TITLE = "title";
	public static String PAGE = "page";
	public static String LIST = "list";
	public static String ID = "id";
	
	public static String CONTENT = "content";
	public static String CONTITLE = "contil";
	public static String COMMIT = "commit";
	
	public static String USER = "user";
	public static String CD = "cd";
	public static String PC = "pc";
	public static String  BUTTON ="button";
	
	public static final String ROLE_MAN = "0";
	public static final String ROLE_WOMAN = "1";
	
	public static boolean isOperation = true;
	
	public static int DATA_IMG_HIGHT = 0;

//	发送音频相关
	public static final String AUDIO_FILE_DIRECTORY = "sdcard/handbb/Recorder";
	public static final String AUDIO_FILE_PREFIX = "record_";
	public static final String AUDIO_FILE_SUFFIX = ".amr";
	public static final String UNREAD_NUM = "unread_num";
	
	static public String SEND_MUSIC_ACCOUNT;

}
