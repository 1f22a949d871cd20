package cm.max.voip;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import cm.max.db.conf.HBSystemInfo;

import org.pjsip.pjsua.pjsua;

import java.util.Timer;

/**
 * The VoIP service. It starts the SIP library once VoipDownloadTask has unpacked it into the files
 * dir, registers the user's account at the VoIP proxy, places, answers and ends calls, and reports
 * every change as a "com.max.pjsvc.indication" broadcast (type "call-event": incoming, outgoing,
 * talking, on_start_media, idle with the SIP code; type "regist-event": online, offline), which
 * HBEventReceiver turns into the in-call screen's messages. Clients reach it through VoipProxy.
 */
public class VoipService extends Service {

	/** Messages of the negative results of the binder's calls, indexed by -result; [0] is generic. */
	public static String[] errorMessages = { "呼叫失败", "语音组件尚未加载", "尚未登录呼叫服务器", "操作失败，请稍后重试",
			"正在通话中" };

	/** The SIP library in the files dir; the download is unpacked beside it. */
	public static String libraryFileName = "libpjsua.so";

	public static String libraryZipName = "pjsua.zip";

	public static String libraryDownloadUrl = "http://data1.callservice.example/download/pjsua.zip";

	private static final long CALL_TIMEOUT = 60 * 1000;

	volatile boolean libraryStarted;

	volatile ConnectionState regState = ConnectionState.offline;

	NetworkHandler networkHandler;

	private volatile CallState callState = CallState.idle;
	private int callId = -1;
	private int accountId = -1;
	private String label;
	private Timer callTimer;
	private PjsipCallback callback;
	private ReconnectHandler reconnectHandler;
	private NetworkReceiver networkReceiver;

	/** The message of a SIP code that ends a call, or null when there is nothing to tell. */
	public static String codeToMessage(int sipCode) {
		switch (sipCode) {
		case 402:
			return "您的账户余额不足，请充值后再拨打";
		case 403:
			return "呼叫被拒绝";
		case 408:
			return "呼叫超时，请稍后重试";
		case 480:
			return "对方暂时无法接通";
		case 486:
			return "对方正忙，请稍后再拨";
		case 503:
			return "呼叫服务器忙，请稍后重试";
		case 518:
			return "与呼叫服务器的连接已经断开，正在为您重新连接";
		default:
			return null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		callback = new PjsipCallback(this, (byte) 0);
		reconnectHandler = new ReconnectHandler(this);
		networkHandler = new NetworkHandler(this);
		networkReceiver = new NetworkReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		new InitTask(this, (byte) 0).execute();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this, (byte) 0);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(networkReceiver);
		if (libraryStarted) {
			pjsua.destroy();
			libraryStarted = false;
		}
		super.onDestroy();
	}

	/** InitTask: starts the library, if it has been downloaded, and registers the user's account. */
	Object login() {
		if (!isLibraryLoaded()) {
			return Boolean.FALSE;
		}
		return Boolean.valueOf(startLibrary(HBSystemInfo.getAccount(this), 8000) == 0);
	}

	boolean isLibraryLoaded() {
		return getFileStreamPath(libraryFileName).exists();
	}

	/** Starts the library with the media clock rate and adds the account, which registers it. */
	synchronized int startLibrary(String account, int clockRate) {
		if (libraryStarted) {
			return 0;
		}
		if (pjsua.create() != 0 || pjsua.init(callback, clockRate) != 0) {
			pjsua.destroy();
			return -1;
		}
		libraryStarted = true;
		regState = ConnectionState.wait_online;
		String host = HBSystemInfo.GetVoipAddress();
		String id = "<sip:" + account + "@" + host + ">";
		accountId = pjsua.acc_add(label == null ? id : "\"" + label + "\" " + id,
				"sip:" + host + ":" + HBSystemInfo.GetVoipPort(), account, HBSystemInfo.getPassWord(this));
		return 0;
	}

	/** The display name of the account, used from the next start of the library on. */
	int setLabel(String name) {
		label = name;
		return 0;
	}

	/** ReconnectHandler: registers again. */
	void register() {
		if (libraryStarted) {
			regState = ConnectionState.wait_online;
			pjsua.acc_set_registration(accountId, true);
		}
	}

	/** NetworkHandler: the network changed under the registration. */
	void reconnect() {
		regState = ConnectionState.offline;
		reconnectHandler.sendEmptyMessage(265);
	}

	/** Ends any call and unregisters the account. */
	int logout() {
		if (!libraryStarted) {
			return -1;
		}
		hangupCall();
		regState = ConnectionState.wait_offline;
		return pjsua.acc_set_registration(accountId, false);
	}

	/** Stops the library, ending any call, and starts it again (the binder's reset). */
	synchronized void stopLibrary() {
		if (libraryStarted) {
			pjsua.destroy();
			libraryStarted = false;
		}
		cancelTimer();
		callId = -1;
		callState = CallState.idle;
		regState = ConnectionState.offline;
		new InitTask(this, (byte) 0).execute();
	}

	/** Calls the number through the proxy; 0, or a negative index into errorMessages. */
	synchronized int makeCall(String number, String proxyAddress) {
		if (!libraryStarted) {
			return -1;
		}
		if (regState != ConnectionState.online) {
			return -2;
		}
		if (callState != CallState.idle) {
			return -4;
		}
		int id = pjsua.call_make_call(accountId,
				"sip:" + number + "@" + proxyAddress + ":" + HBSystemInfo.GetVoipPort());
		if (id < 0) {
			return -3;
		}
		callId = id;
		callState = CallState.outgoing;
		callTimer = new Timer();
		callTimer.schedule(new CallTimeoutTask(this), CALL_TIMEOUT);
		return 0;
	}

	synchronized int acceptCall() {
		if (callState != CallState.incoming) {
			return -3;
		}
		return pjsua.call_answer(callId, 200) == 0 ? 0 : -3;
	}

	synchronized int rejectCall() {
		if (callState != CallState.incoming) {
			return -3;
		}
		return pjsua.call_hangup(callId, 603) == 0 ? 0 : -3;
	}

	/** Ends the current call; 0 also when there is none. */
	synchronized int hangupCall() {
		if (callId < 0) {
			return 0;
		}
		return pjsua.call_hangup(callId, 0) == 0 ? 0 : -3;
	}

	/** Registered at the proxy. */
	boolean isStarted() {
		return regState == ConnectionState.online;
	}

	/** The call has been answered. */
	boolean isCallActive() {
		return callState == CallState.talking;
	}

	synchronized String dumpCall() {
		return callId < 0 ? "" : pjsua.call_dump(callId);
	}

	NetworkInfo getNetworkInfo() {
		return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/** PjsipCallback, on the library's thread. */
	synchronized void handleCallState(int id) {
		switch (pjsua.call_get_state(id)) {
		case pjsua.PJSIP_INV_STATE_CALLING:
			indicate("call-event", "outgoing", 0, null);
			break;
		case pjsua.PJSIP_INV_STATE_INCOMING:
			if (callState != CallState.idle && id != callId) {
				pjsua.call_hangup(id, 486);
				break;
			}
			callId = id;
			callState = CallState.incoming;
			String callee = pjsua.call_get_remote_info(id).replaceFirst(".*sip:", "").replaceFirst("@.*", "");
			indicate("call-event", "incoming", 0, callee);
			Intent intent = new Intent().setClassName(this, "com.cm.app.call.HBInCallActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("CALL_FLAG", "incoming");
			intent.putExtra("CALL_ACCOUNT", callee);
			intent.putExtra("CALL_PHONE", callee);
			startActivity(intent);
			break;
		case pjsua.PJSIP_INV_STATE_CONFIRMED:
			callState = CallState.talking;
			indicate("call-event", "talking", 0, null);
			break;
		case pjsua.PJSIP_INV_STATE_DISCONNECTED:
			if (id == callId) {
				cancelTimer();
				callId = -1;
				callState = CallState.idle;
				indicate("call-event", "idle", pjsua.call_get_last_status(id), null);
			}
			break;
		default:
			break;
		}
	}

	void handleMediaState(int id) {
		indicate("call-event", "on_start_media", 0, null);
	}

	/** A registration answer; while logging out, any answer means offline. */
	void handleRegState(int status) {
		Log.i("ua.service", "registration status " + status);
		if (status == 200 && regState != ConnectionState.wait_offline) {
			regState = ConnectionState.online;
			indicate("regist-event", "online", status, null);
		} else {
			regState = ConnectionState.offline;
			indicate("regist-event", "offline", status, null);
		}
	}

	private void cancelTimer() {
		if (callTimer != null) {
			callTimer.cancel();
			callTimer = null;
		}
	}

	private void indicate(String type, String event, int code, String callee) {
		Intent intent = new Intent("com.max.pjsvc.indication");
		intent.setPackage(getPackageName());
		intent.putExtra("type", type);
		intent.putExtra("event", event);
		intent.putExtra("code", code);
		intent.putExtra("callee", callee);
		sendBroadcast(intent);
	}
}
