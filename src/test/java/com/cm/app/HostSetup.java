package com.cm.app;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.CallLog;
import android.provider.ContactsContract;

import cm.max.db.util.HBRecordUtil;
import cm.max.db.util.HBSystemUtil;
import cm.max.db.util.HBUserUtil;
import host.CallLogProvider;
import host.ContactsProvider;
import host.SmsProvider;

/**
 * The host setup that the start and the Robolectric tests share: call install() once the application
 * exists. Turns the sdk-sandbox flag off (LocalActivityManager tabs launch on SDK 35), presents the device
 * as on Wi-Fi, registers the stand-ins of Android's system providers (stubs/host) and drops the
 * database helpers that the app keeps in statics, which would still hold the previous test's database.
 */
public final class HostSetup {

	private static Application installedFor;

	private HostSetup() {
	}

	public static synchronized void install() {
		Application app = RuntimeEnvironment.getApplication();
		if (app == installedFor) {
			return;
		}
		installedFor = app;
		for (Class<?> type : new Class<?>[] { HBRecordUtil.class, HBSystemUtil.class, HBUserUtil.class }) {
			setStatic(type, "helper", null);
		}
		// the account the previous test registered, and the contacts cache of its device
		for (String name : new String[] { "userPhone", "account", "passWord", "userLevel", "userSetInfo", "nickname", "userhead" }) {
			setStatic(cm.max.db.conf.HBSystemInfo.class, name, "");
		}
		setStatic(com.cm.app.tools.ContactsManager.class, "instance", null);
		setStatic(com.cm.app.BackgroundTaskManager.class, "instance_", null);
		// the previous test's skin settings
		setStatic(com.cm.app.tools.SkinManager.class, "skinPreferences", null);
		// the previous test's call records, and its binding to the VoIP service
		com.cm.app.main.HBRecordScreen.recordList.clear();
		com.cm.app.main.HBMainScreen.voipManager = null;
		setStatic(cm.max.voip.VoipProxy.class, "bound", false);
		setStatic(cm.max.voip.VoipProxy.class, "remote", null);
		// the previous test's IM service (a new process has none): its connection ends with it
		if (cm.max.project.im.IMService.xmppFacade != null) {
			((cm.max.project.im.service.XmppFacade) cm.max.project.im.IMService.xmppFacade).release();
			cm.max.project.im.IMService.xmppFacade = null;
		}
		sandboxFlagOff();
		wifi(app);
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(SmsProvider.class, "mms-sms");
	}

	private static void sandboxFlagOff() {
		Class<?> type = com.android.sdksandbox.flags.FeatureFlags.class;
		setStatic(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", Proxy.newProxyInstance(type.getClassLoader(),
				new Class<?>[] { type }, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
	}

	private static void setStatic(Class<?> owner, String name, Object value) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void wifi(Application app) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
		shadowOf(cm).setActiveNetworkInfo(info);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo connection = ShadowWifiInfo.newInstance();
		shadowOf(connection).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(connection);
	}
}
