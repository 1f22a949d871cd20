package com.cm.app;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.telephony.ISms;

import backend.BackendServer;
import xmpp.XmppServer;

/**
 * Android as the app's host, under Robolectric: the start and the job tests run the app through it. It
 * brings up the stand-ins (host providers, the back end, the XMPP server), resolves the launcher's
 * intent, and then does what Android does with the app's own requests: it creates each activity and
 * service that the app starts (binding a service that the app binds), runs the main looper as time
 * passes, and reports each screen it reaches with the texts it shows.
 */
public final class AppHost {

	public final Application app = RuntimeEnvironment.getApplication();
	public final BackendServer server;
	public final List<Activity> screens = new ArrayList<Activity>();
	private final Map<String, Service> services = new HashMap<String, Service>();
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	private final boolean print;
	private Dialog lastDialog;
	private int startId;
	private final ServiceConnection keepAlive = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * Brings the host up. simNumber is the phone number that the SIM reports (null: none).
	 */
	public AppHost(String simNumber, boolean print) throws Exception {
		this.print = print;
		HostSetup.install();
		int xmppPort = XmppServer.start();
		server = BackendServer.start();
		server.imPort = xmppPort;
		server.onPassword = XmppServer::createAccount;
		System.setProperty("cm.max.server", server.url());
		// bindService creates and binds the real service, as Android does
		System.setProperty("robolectric.bindRealServices", "true");
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(simNumber);
	}

	/** The app's own MAIN/LAUNCHER intent (the launcher lists the lottery game beside it). */
	public Intent launcherIntent() {
		return launcherIntent(HBMain.class.getName());
	}

	/** The launcher's entry of this package that starts the given activity, resolved as the launcher does. */
	public Intent launcherIntent(String activity) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (info.activityInfo.name.equals(activity)) {
				return main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		throw new AssertionError("the launcher lists no " + activity);
	}

	/** Starts the activity that intent names, then follows the app for the given time. */
	public Activity launch(Intent intent, long millis) throws Exception {
		startActivity(intent);
		return settle(millis);
	}

	/** Clicks a view as a finger would (the view's own listener runs), then follows the app. */
	public Activity click(View view, long millis) throws Exception {
		view.performClick();
		return settle(millis);
	}

	/** Touches a view as a finger does (down, then up), then follows the app. */
	public Activity tap(View view, long millis) throws Exception {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		return settle(millis);
	}

	/**
	 * Lets the app run, as settle does, until done holds (then a little longer, for what it started)
	 * or maxMillis pass; fails if done never holds.
	 */
	public Activity until(BooleanSupplier done, long maxMillis) throws Exception {
		long end = System.currentTimeMillis() + maxMillis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there; top: " + top());
			}
			settle(50);
		}
		return settle(100);
	}

	/**
	 * The usual way in: the launcher's intent, and on a first start the teach pages' button, up to
	 * the main screen.
	 */
	public Activity mainScreen() throws Exception {
		launch(launcherIntent(), 100);
		until(() -> top() != null && !(top() instanceof HBMain), 10000);
		if (top() instanceof com.cm.app.call.TeachPagesActivity) {
			clickText("立即体验", 100);
		}
		return until(() -> top() instanceof com.cm.app.main.HBMainScreen, 10000);
	}

	/** The next intent that the app sent (to another app, say the phone's dialer), read before the host moves on. */
	public Intent sent() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** The phone's SMS service, which the host lacks: it splits long texts on subscription 1. */
	public static void smsService() {
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] { ISms.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 1
						: method.getReturnType() == boolean.class ? false
						: method.getReturnType() == IBinder.class ? new Binder() : null));
	}

	/** Destroys each finished screen (pause, stop, destroy), as Android does after finish(). */
	public void destroyFinished() {
		for (Activity a : screens) {
			if (a.isFinishing() && !a.isDestroyed()) {
				controllers.get(a).pause().stop().destroy();
			}
		}
	}

	/** The activity on top. */
	public Activity top() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (!screens.get(i).isFinishing() && !screens.get(i).isDestroyed()) {
				return screens.get(i);
			}
		}
		return null;
	}

	/**
	 * Lets the app run for about the given time: background threads work in real time, the main looper
	 * runs what is due, and every activity or service the app starts is created.
	 */
	public Activity settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			looper.idleFor(Duration.ofMillis(50));
			pump();
			// handlers of the app may interrupt their (main) thread, which Android's looper ignores
			Thread.interrupted();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		pump();
		return top();
	}

	private void pump() throws Exception {
		ShadowApplication shadow = shadowOf(app);
		boolean again = true;
		while (again) {
			again = false;
			Intent service = shadow.getNextStartedService();
			if (service != null) {
				startService(service);
				again = true;
			}
			for (Activity a : new ArrayList<Activity>(screens)) {
				Intent next = shadowOf(a).getNextStartedActivity();
				if (next != null) {
					startActivity(next);
					again = true;
				}
			}
			Intent next = shadow.getNextStartedActivity();
			if (next != null) {
				startActivity(next);
				again = true;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
				lastDialog = dialog;
				report("dialog", dialog.getWindow().getDecorView());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent) throws Exception {
		ComponentName component = intent.resolveActivity(app.getPackageManager());
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			if (print) {
				System.out.println("[intent to another app] " + intent);
			}
			return;
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setComponent(component));
		Activity activity = controller.setup().get();
		screens.add(activity);
		controllers.put(activity, controller);
		shadowOf(Looper.getMainLooper()).idle();
		report(component.getShortClassName(), activity.getWindow().getDecorView());
	}

	/** A started service is created (once) and handed the start request, as Android does. */
	private void startService(Intent intent) throws Exception {
		ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
		if (info == null) {
			return;
		}
		ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		Service service = services.get(component.getClassName());
		if (service == null) {
			app.bindService(new Intent(intent).setComponent(component), keepAlive, Context.BIND_AUTO_CREATE);
			shadowOf(Looper.getMainLooper()).idle();
			service = realService(component);
			services.put(component.getClassName(), service);
		}
		service.onStartCommand(intent, 0, ++startId);
	}

	private Service realService(ComponentName component) throws Exception {
		Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		Field bound = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
		bound.setAccessible(true);
		Object services = bound.get(instrumentation);
		Field records = services.getClass().getDeclaredField("records");
		records.setAccessible(true);
		Object record = ((Map<?, ?>) records.get(services)).get(component);
		Field service = record.getClass().getDeclaredField("service");
		service.setAccessible(true);
		return (Service) service.get(record);
	}

	/** Clicks the row (the nearest ancestor with a click listener) of the shown view with that text. */
	public Activity clickRow(View root, String text, long millis) throws Exception {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return click(view, millis);
	}

	/** Clicks the shown view of the top screen (or its dialog) that carries the text. */
	public Activity clickText(String text, long millis) throws Exception {
		View view = find(top().getWindow().getDecorView(), text);
		if (view == null && lastDialog != null && lastDialog.isShowing()) {
			view = find(lastDialog.getWindow().getDecorView(), text);
		}
		if (view == null) {
			throw new AssertionError("no view shows " + text + " on " + top());
		}
		return click(view, millis);
	}

	/** The shown view in the tree that carries the text. */
	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts a screen shows, in order, joined by |. */
	public static String shown(Activity screen) {
		return String.join("|", texts(screen.getWindow().getDecorView()));
	}

	/** The texts shown in a view tree, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	private void report(String name, View root) {
		if (print) {
			System.out.println("[screen] " + name + " " + texts(root));
		}
	}
}
