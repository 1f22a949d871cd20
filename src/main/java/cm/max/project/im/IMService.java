package cm.max.project.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import cm.max.project.im.handbbPush.PushIQProvider;
import cm.max.project.im.service.XmppFacade;
import cm.max.project.im.service.a.IXmppFacade;
import cm.max.project.im.utils.Status;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * The IM service. It makes the facade, which its callers read from xmppFacade, and then broadcasts
 * ACTION_READY; the contacts screen's MaxIMBroadcast turns that into the login (LoginTask).
 */
public class IMService extends Service {

	public static final String ACTION_READY = "IM_SERVICE_READY";
	/** The IQ child element that carries a push message, read by PushIQProvider. */
	public static final String PUSH_ELEMENT = "push";
	public static final String PUSH_NAMESPACE = "handbb:push";

	public static IXmppFacade xmppFacade;

	@Override
	public void onCreate() {
		super.onCreate();
		ProviderManager.getInstance().addIQProvider(PUSH_ELEMENT, PUSH_NAMESPACE, new PushIQProvider());
		xmppFacade = new XmppFacade(this);
		Intent ready = new Intent(ACTION_READY);
		ready.setPackage(getPackageName());
		sendBroadcast(ready);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return xmppFacade.asBinder();
	}

	@Override
	public void onDestroy() {
		try {
			xmppFacade.release();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		xmppFacade = null;
		super.onDestroy();
	}

	/**
	 * Posts the status-bar notification id: the IM status (from, 500 online) and the jid it is about,
	 * if any.
	 */
	public void showNotification(int from, String jid, int id) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("im", "IM",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, "im");
		} else {
			builder = new Notification.Builder(this);
		}
		String text = from == Status.AVAILABLE ? "IM已登录" : "IM未登录";
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText(jid == null || "".equals(jid) ? text : text + " " + jid);
		manager.notify(id, builder.build());
	}
}
