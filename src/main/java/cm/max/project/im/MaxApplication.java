package cm.max.project.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.conf.HBSystemInfo;
import cm.max.project.im.handbbPush.PushPacket;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.service.a.MessageListener;
import cm.max.services.response.bean.EveryDaySignedInfo;
import cm.max.webinterface.QueryServerInfo;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.call.ContactGroup;
import com.cm.app.im.ChatMessageReceiver;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.MaxMainBottom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smackx.packet.VCard;

/**
 * 应用的Application，保存全局共享的数据. 由Android按清单创建.
 */
public class MaxApplication extends Application {
	private static MaxApplication instance;

	/** 号码归属地数据库(MNSECRET)，由ContactDao打开 */
	public SQLiteDatabase addressDatabase;
	/** 加载对话框的小贴士 */
	public List<String> tipList = new ArrayList<String>();
	/** IM好友(带帐号的联系人)，服务器好友查询的结果 */
	public List<ContactBean> contactList = new ArrayList<ContactBean>();
	public boolean contactsLoaded;
	public int contactCount;
	public boolean contactsChanged;
	public int screenWidth;
	public int screenHeight;
	public EveryDaySignedInfo everyDaySignedInfo;
	public boolean smsRegisterSucceeded;
	public boolean smsRegisterEnabled;
	public boolean smsRegisterDone;
	/** 常用号码分组 */
	public List<ContactGroup> commonlyGroups;
	/** 拨号界面已读的通话记录 */
	public Map readCallRecords;
	/** 未评分的通话记录 */
	public List<HBRecordInfo> unMarkRecords;
	public int lastRecordCount;
	public boolean refreshOnNewRecord = true;
	public boolean forceRefresh;
	/** 从通话记录转到拨号盘编辑的号码 */
	public String pendingEditNumber;

	private float density = 1.0f;
	private int mode;
	private QueryServerInfo queryServerInfo;
	private HashMap<String, VCard> vCardFriendMap;
	/** 号码归属地缓存，手机号以前7位为键 */
	private final Map<String, String> phoneLocations = new HashMap<String, String>();
	private final ArrayList<PushPacket> pushPackets = new ArrayList<PushPacket>();
	private final Map<String, Drawable> imageCache = new HashMap<String, Drawable>();
	private HashMap receivedMessages = new HashMap();
	/** IM登录成功后的服务接口，登录前为null */
	private IXmppFacade xmppFacade;
	private int status;
	/** 有聊天窗口正在显示；没有时由联系人页面为收到的消息发通知 */
	public boolean chatShown;
	/** 所有聊天共用的消息接收者 */
	private MessageListener messageListener;
	/** 主界面及其底部标签栏，主界面创建时设置 */
	private HBMainScreen mainScreen;
	private MaxMainBottom mainBottom;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MaxApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public QueryServerInfo getQueryServerInfo() {
		return queryServerInfo;
	}

	public void setQueryServerInfo(QueryServerInfo info) {
		queryServerInfo = info;
		// 签到信息只随服务器信息应答而来
		if (info != null && info.getEveryDaySignedInfo() != null) {
			everyDaySignedInfo = info.getEveryDaySignedInfo();
		}
	}

	public HBMainScreen getMainScreen() {
		return mainScreen;
	}

	public void setMainScreen(HBMainScreen screen) {
		mainScreen = screen;
	}

	public void setMainBottom(MaxMainBottom bottom) {
		mainBottom = bottom;
	}

	/** 登录成功后在主线程上重新查询服务器信息并刷新联系人；还没有主界面时什么也不做 */
	public void refreshAfterLogin() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mainScreen != null) {
					mainScreen.checkAccountAndRefresh();
				}
			}
		});
	}

	public void setVCardFriendMap(HashMap<String, VCard> map) {
		vCardFriendMap = map;
	}

	public IXmppFacade getXmppFacade() {
		return xmppFacade;
	}

	public void setXmppFacade(IXmppFacade facade) {
		xmppFacade = facade;
	}

	/** IM状态，登录成功后为500 */
	public void setStatus(int status) throws RemoteException {
		this.status = status;
	}

	public synchronized MessageListener getMessageListener() {
		if (messageListener == null) {
			messageListener = new ChatMessageReceiver(this);
		}
		return messageListener;
	}

	public ArrayList<PushPacket> getPushPackets() {
		return pushPackets;
	}

	/** 已下载的图片，以地址为键 */
	public Map<String, Drawable> getImageCache() {
		return imageCache;
	}

	/** 收到的聊天消息，JID为键，值为该会话的消息列表 */
	public HashMap getReceivedMessages() {
		return receivedMessages;
	}

	public void setReceivedMessages(HashMap messages) {
		receivedMessages = messages;
	}

	private static String locationKey(String phone) {
		String number = phone.replace(" ", "").replace("-", "");
		if (number.startsWith("1") && number.length() > 7) {
			return number.substring(0, 7);
		}
		return number;
	}

	/** 缓存号码的归属地 */
	public void putPhoneLocation(String phone, String location) {
		synchronized (phoneLocations) {
			phoneLocations.put(locationKey(phone), location);
		}
	}

	/** 缓存中号码的归属地，未查询过时为null */
	public String getPhoneLocation(String phone) {
		synchronized (phoneLocations) {
			return phoneLocations.get(locationKey(phone));
		}
	}

	/** 还没有帐号或密码时需要注册 */
	public boolean needsRegister() {
		String account = HBSystemInfo.getAccount(this);
		String password = HBSystemInfo.getPassWord(this);
		return account == null || "".equals(account) || password == null || "".equals(password);
	}

	/**
	 * 已登录时返回true；否则打开注册页面并返回false.
	 */
	public boolean checkLogin(Context context) {
		if (!needsRegister()) {
			return true;
		}
		Intent intent = new Intent();
		intent.setClassName(context, "com.cm.app.account.UserRegisterApp");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 登录IM：通知联系人页面初始化IM登录(10019) */
	public void initImManager() {
		sendImAction(10019);
	}

	/** 重新登录IM(10013) */
	public void reconnect() {
		sendImAction(10013);
	}

	/** IM的广播CM_IM_ACTION，flag为消息号 */
	public void sendImAction(int flag) {
		Intent intent = new Intent("CM_IM_ACTION");
		intent.setPackage(getPackageName());
		intent.putExtra("flag", flag);
		sendBroadcast(intent);
	}
}
