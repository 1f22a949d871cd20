/*
 * Runs the screen for a single VoIP call, incoming or outgoing as chosen by the CALL_FLAG extra.
 * onCreate reads the caller extras, fills the InCallInfo view and starts the ringtone or ringback.
 * It also registers an HBEventReceiver whose events reach InCallHandler through eventHandler, and
 * holds a screen wake lock while the keyguard is disabled. InCallClickListener, InCallHandler and
 * SlideHandler call back into package-private helpers such as enableSpeaker, stopRingtone,
 * callConnected and finishCall. While the call runs in the background, a notification leads back
 * to it. onDestroy restores audio, saves the call record and releases the wake lock, keyguard lock
 * and player.
 */
package com.cm.app.call;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cm.max.db.conf.HBRecordInfo;
import cm.max.db.util.HBRecordUtil;
import cm.max.project.im.MaxApplication;
import cm.max.sms.util.SmsHelper;
import cm.max.voip.VoipProxy;
import cm.max.webinterface.bean.ContactBean;

import com.cm.app.HBLog;
import com.cm.app.R;
import com.cm.app.main.HBMainScreen;
import com.cm.app.main.HBRecordScreen;
import com.cm.app.tools.ContactLookup;
import com.cm.app.tools.ContactsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类功能描述 通话中页面
 */
public class HBInCallActivity extends Activity {

	/**
	 * Static so that the static saveCallRecord can read the call duration; onCreate sets it and
	 * onDestroy clears it as its last step.
	 */
	static InCallInfo callInfo;
	Context context;

	protected MediaPlayer ringtonePlayer;
	AudioManager audioManager;
	/**
	 * One wake lock shared by all instances, created lazily by acquireWakeLock.
	 */
	private static PowerManager.WakeLock wakeLock = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	/**
	 * Music-stream volume to put back when the call ends; it is taken in onCreate and refreshed by
	 * the volume keys.
	 */
	private int savedVolume;
	boolean handled;
	boolean incoming = false;
	String callName;
	String phone;
	private String account;
	VoipProxy voipProxy;
	/**
	 * Set by callConnected once the other side answers. It decides the record status and whether
	 * talk time is saved, and while it is false, enableSpeaker and restoreAudioMode change the
	 * music volume.
	 */
	boolean speakerForced = false;
	private static HBRecordInfo recordInfo; 
	/** 接收VOIP事件接收器 **/
	private HBEventReceiver receiver = null;
	/**
	 * Set when the call is ending, so that onPause does not post the background notification.
	 */
	boolean finishing;
	boolean modeLocked = false;
	/**
	 * Vibration timing in milliseconds: wait 100, then vibrate 200.
	 */
	long[] vibratePattern = { 100, 200 };
	Vibrator vibrator;
	/** 页面在后台时显示的通话中通知，没有显示时为null */
	Notification notification;

	private static synchronized PowerManager.WakeLock acquireWakeLock(
			Context context) {
		// The null check runs under the class lock, so concurrent callers still end up with one
		// wake lock.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK keeps the screen lit, and ACQUIRE_CAUSES_WAKEUP turns the screen on
			// at the moment the lock is acquired.
			wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.cm.app");
			// Because the lock is reference counted, each acquire needs its own release; onDestroy
			// releases it once, and only if it is held.
			wakeLock.setReferenceCounted(true);
		}
		return (wakeLock);
	}

	/**
	 * 保存通话记录
	 */
	public static void saveCallRecord(Context context,String phone ,boolean incoming,boolean speakerForced, boolean isMessage, String beankind){
		recordInfo = new HBRecordInfo();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(new Date());
		recordInfo.date(dateStr);
		
		// The status depends on the kind of call: an incoming call never answered gives 3, an
		// answered incoming call gives 1 with talk time, and an outgoing call always gives 2 and
		// gets talk time only if answered.
		if (incoming) {
			if (!speakerForced) {
				recordInfo.status(3);
			} else {
				recordInfo.status(1);
				// Talk time comes from the static callInfo, so this needs the in-call view still
				// set; onDestroy calls this before clearing it.
				recordInfo.talkTime(HBRecordUtil
						.getTalkTime(callInfo.getElapsedSeconds()));
				recordInfo.setTalkTimeSeconds(callInfo.getElapsedSeconds());
			}
		} else {
			recordInfo.status(2);
			if (speakerForced) {
				recordInfo.talkTime(HBRecordUtil
						.getTalkTime(callInfo.getElapsedSeconds()));
				recordInfo.setTalkTimeSeconds(callInfo.getElapsedSeconds());
			}
		}

		// The formatted date is parsed back, so the stored time and its description lose the
		// milliseconds.
		Date time = HBRecordUtil.dateFormat(dateStr, "yyyy-MM-dd HH:mm:ss");
		recordInfo.timeDescription(HBRecordUtil
				.getSimpleTimeDescription(time));

		recordInfo.name(SmsHelper.findContactName(phone, context));
		recordInfo.phone(phone);

		// Message records get type 3 and take beankind as their sequence; call records get type 2.
		if (isMessage){
			recordInfo.RecordType(3);
			recordInfo.setSequence(beankind);
		} else
			recordInfo.RecordType(2);
		recordInfo.time(time.getTime());
		// Unanswered incoming calls (status 3) are built but neither added to the shown list nor
		// saved.
		if (recordInfo.status()!=3){
			HBRecordScreen.recordList.add(recordInfo);
			HBRecordUtil.saveRecord(context.getApplicationContext(), recordInfo);	
		}
	}
	
	/**
	 * Audio errors are only printed, so teardown keeps going. The music volume goes back to
	 * savedVolume only when the call was never answered, the same state in which enableSpeaker
	 * raises it.
	 */
	final void restoreAudioMode() {
		try {
			if (audioManager != null) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
				}
				if (!speakerForced) {
					audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, savedVolume, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void cancelCallNotification() {
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 1000 is the id that showCallNotification posts under; the field goes back to null to
		// mark that no notification is shown.
		mgr.cancel(1000);
		notification = null;
	}

	/** 打开免提并把音量调到最大 **/
	void enableSpeaker() {
		try {
			// Switches to in-call mode with the speaker on. Before the call is answered, it also
			// raises the music stream to its maximum, which restoreAudioMode later undoes.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
			}
			if (!speakerForced) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void stopRingtone() {
		if (ringtonePlayer != null)
			ringtonePlayer.stop();
		// Unless modeLocked is set, the audio mode goes back to normal after the player stops.
		if (!modeLocked)
			audioManager.setMode(AudioManager.MODE_NORMAL);
	}

	void finishCall() {
		// finishing is set first, so the onPause that follows finish posts no notification.
		finishing = true;
		cancelCallNotification();
		finish();
	}

	/** 对方接听：此后按已接通处理（计通话时长，不再滑动动画） */
	void callConnected() {
		speakerForced = true;
	}

	/** 显示通话中通知(1000)，点击回到本页面 */
	void showCallNotification() {
		// The tap target is this activity's own launch intent, so tapping reopens it with the same
		// call extras; FLAG_UPDATE_CURRENT refreshes those extras on an existing pending intent.
		PendingIntent pi = PendingIntent.getActivity(context, 0,
				getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		String account = this.account;
		// The text names the caller when CALL_NAME is non-empty, and otherwise the account.
		if (callName != null && !"".equals(callName)) {
			account = callName;
		}
		NotificationManager mgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists changes nothing, so repeated pauses keep reusing
		// the same call channel.
		mgr.createNotificationChannel(new NotificationChannel("call", "通话中",
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification n = new Notification.Builder(MaxApplication.getInstance(), "call")
				.setSmallIcon(R.drawable.call).setTicker("通话中")
				.setWhen(System.currentTimeMillis()).setDefaults(4)
				.setContentTitle("通话中").setContentText("与" + account + "通话中")
				.setContentIntent(pi).build();
		notification = n;
		mgr.notify(1000, n);
	}

	void playRingtone() {
		try {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			if (ringtonePlayer != null) {
				ringtonePlayer.setLooping(true);
				ringtonePlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/** 点击监听器（静音 免提 拒掉 接听 结束） **/
	private View.OnClickListener clickListener = new InCallClickListener(this);

	Handler uiHandler = new SlideHandler(HBInCallActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.in_call_main);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Without extras, the activity closes at once and skips the rest of setup.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		context = this;
		callName = extras.getString("CALL_NAME");
		phone = extras.getString("CALL_PHONE");
		account = extras.getString("CALL_ACCOUNT");
		String flag = extras.getString("CALL_FLAG");
		// The view found here is also stored in the static field that saveCallRecord reads.
		callInfo = (InCallInfo) findViewById(R.id.inCallInfo);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The volume is read before any call audio change, so that onDestroy can put it back.
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		voipProxy = HBMainScreen.voipManager;
		receiver = new HBEventReceiver();
		findViewById(R.id.handFree_layout).setOnClickListener(clickListener);
		findViewById(R.id.contact_layout).setOnClickListener(clickListener);
		findViewById(R.id.mute_layout).setOnClickListener(clickListener);
		findViewById(R.id.declineCallButton).setOnClickListener(clickListener);
		findViewById(R.id.resiverCallButton).setOnClickListener(clickListener);
		receiver.addHandler(eventHandler);
		// Because the receiver is registered as not exported, only broadcasts with the action
		// com.max.pjsvc.indication sent from this app reach it.
		registerReceiver(receiver, new IntentFilter("com.max.pjsvc.indication"), Context.RECEIVER_NOT_EXPORTED);

		if ("incoming".equals(flag)) {
			// 来电
			incoming = true;
			callInfo.showCallingState(false);
		} else {
			// 正在试着打给对方
			if (HBMainScreen.voipManager != null) {
				// For an outgoing call, the shared VoIP manager is first asked to log in with the
				// account, when that manager exists.
				HBMainScreen.voipManager.startLogin(account);
			}
			callInfo.showCallingState(true);
		}
		callInfo.showCallerInfo(account, phone, callName);

		if (incoming) {
			// An incoming call plays the system ringtone, while an outgoing call plays the bundled
			// ringback. MediaPlayer.create returns null on failure, and then nothing is played
			// below.
			ringtonePlayer = MediaPlayer.create(this,
					Settings.System.DEFAULT_RINGTONE_URI);
		} else {
			ringtonePlayer = MediaPlayer.create(this, R.raw.ringback);
		}

		try {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			if (ringtonePlayer != null) {
				ringtonePlayer.setLooping(true);
				ringtonePlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// The mute control starts out not clickable.
		findViewById(R.id.mute_layout).setClickable(false);

		// The caller photo is looked up by phone number when there is one, and otherwise by
		// account; with neither, or with no photo found, the layout's default picture stays.
		if (phone != null) {
			ContactBean user = ContactLookup.findByPhone(phone, this);
			if (user != null) {
				Drawable drawable = ContactsManager.loadContactPhoto(
						getContentResolver(), user.id_);
				if (drawable != null) {
					callInfo.findViewById(R.id.head_frame).setBackgroundResource(
							R.drawable.call_headimg_frame);
					callInfo.findViewById(R.id.peer_headimg).setBackgroundDrawable(
							drawable);
				}
			}
		} else {
			if (account == null) {
				// do nothing
			} else {
				ContactBean user = ContactLookup.findByAccountInList(account, this);
				if (user != null) {
					Drawable drawable = ContactsManager.loadContactPhoto(
							getContentResolver(), user.id_);
					if (drawable != null) {
						callInfo.findViewById(R.id.head_frame).setBackgroundResource(
								R.drawable.call_headimg_frame);
						callInfo.findViewById(R.id.peer_headimg).setBackgroundDrawable(
								drawable);
					}
				}
			}
		}

		// The lock is acquired once for each created call screen and released in onDestroy; the
		// keyguard stays disabled, with an empty tag, until onDestroy reenables it.
		acquireWakeLock(this);
		wakeLock.acquire();
		KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = myKM.newKeyguardLock("");
		keyguardLock.disableKeyguard();
	}

	@Override
	public void onDestroy() {
		finishing = true;
		HBLog.i("HBInCallActivity----onDestroy");
		restoreAudioMode();
		// The record is keyed by phone when present, and otherwise by account; with neither,
		// nothing is saved. This must run before callInfo is cleared at the end, because
		// saveCallRecord reads the elapsed time from it.
		if (phone != null && !"".equals(phone)) {
			saveCallRecord(this,phone,incoming,speakerForced,false,null);
		} else if (account != null && !"".equals(account)) {
			saveCallRecord(this,account,incoming,speakerForced,false,null);
		}
		// An open record list is refreshed so that the new entry shows.
		if (HBRecordScreen.instance != null) {
			HBRecordScreen.instance.refreshList();
		}

		// The handler is detached first; errors from unregistering are only printed.
		if (receiver != null) {
			receiver.removeHandler(eventHandler);
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The volume goes back to the level read at start or at the last volume key, whether or
		// not the call was answered.
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					savedVolume, 0);
		}
		// The player is stopped, released and set to null so that its resources are freed.
		if (ringtonePlayer != null) {
			if (ringtonePlayer != null)
				ringtonePlayer.stop();
			if (!modeLocked)
				audioManager.setMode(AudioManager.MODE_NORMAL);
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		// Clearing the static field stops it from holding this screen's view after the call.
		callInfo = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back branch does nothing here. The volume keys store the music level read at the
		// moment of the press, which onDestroy then restores. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}

		return false;
	}

	/** UI handler 接收VOIP事件 **/
	Handler eventHandler = new InCallHandler(this);
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent brings the screen back to the front, so its notification is removed and
		// handled is reset.
		handled = false;
		cancelCallNotification();
	}

	@Override
	protected void onPause() {
		super.onPause();
		HBLog.i("HBInCallActivity----onPause");
		// Leaving the screen during a call posts the notification; finishCall sets finishing
		// first, so a call that is ending posts none.
		if (!finishing) {
			showCallNotification();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back after being stopped removes the background notification.
		cancelCallNotification();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the progress image is visible, each resume runs a one-shot SlideTask on a new Timer
		// thread after 500 ms.
		if (callInfo.progressImg.getVisibility() == View.VISIBLE) {
			Timer timer = new Timer();
			TimerTask slideTask = new SlideTask(HBInCallActivity.this);
			timer.schedule(slideTask, 500);
		}
	}
}
