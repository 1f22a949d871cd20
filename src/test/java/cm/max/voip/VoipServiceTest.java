package cm.max.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.HostSetup;
import com.cm.app.call.HBEventReceiver;

/**
 * VoipService with the SIP stand-in, bound and driven through VoipProxy as the call screens do; the
 * states reach the app through HBEventReceiver, as they reach the in-call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Integer> events = new ArrayList<Integer>();
	private final List<Integer> releaseCodes = new ArrayList<Integer>();
	private final List<Integer> proxyMessages = new ArrayList<Integer>();
	private Handler proxyHandler;
	private ServiceController<VoipService> service;

	@Before
	public void setUp() throws Exception {
		HostSetup.install();
		// The background tasks run inline, so each step is done when the call that starts it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Field bound = VoipProxy.class.getDeclaredField("bound");
		bound.setAccessible(true);
		bound.set(null, false);
		VoipProxy.remote = null;
		HBSystemInfo.setAccount(app, "1000000001");
		HBSystemInfo.setPassWord(app, "secret");
		proxyHandler = new Handler(Looper.getMainLooper(), msg -> proxyMessages.add(msg.what));
		HBEventReceiver receiver = new HBEventReceiver();
		receiver.addHandler(new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == 4357) {
				releaseCodes.add(msg.arg1);
			}
			return events.add(msg.what);
		}));
		app.registerReceiver(receiver, new IntentFilter("com.max.pjsvc.indication"));
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void freeCallRegistersGoesThroughItsStatesAndEndsOnHangUp() throws Exception {
		libraryUnpacked();
		VoipProxy proxy = bind();
		await(events, 4368);
		assertTrue(VoipProxy.isRemoteActive());
		assertTrue(VoipProxy.isConnected());

		proxy.startLogin("912345678");
		await(events, 4360);
		assertEquals(Arrays.asList(4368, 4355, 4356, 4360), events);
		assertTrue(VoipProxy.remote.getName().contains("sip:0912345678@"));

		proxy.logout();
		await(events, 4357);
		assertEquals(Arrays.asList(200), releaseCodes);
		assertFalse(VoipProxy.remote.isEnabled());
	}

	@Test
	public void componentUnpackedLaterStartsOnRebindAndReset() throws Exception {
		VoipProxy proxy = bind();
		assertFalse(VoipProxy.isRemoteActive());

		libraryUnpacked();
		proxy.rebind();
		VoipProxy.stopRemote();
		await(events, 4368);
		assertTrue(VoipProxy.isConnected());
	}

	@Test
	public void refusedRegistrationIsReportedOfflineAndNoCallIsPlaced() throws Exception {
		HBSystemInfo.setPassWord(app, "");
		libraryUnpacked();
		bind();
		await(events, 4369);
		assertFalse(VoipProxy.isConnected());
		assertFalse(VoipProxy.login("0912345678", HBSystemInfo.GetVoipAddress()));
		assertEquals("", VoipProxy.remote.getName());
	}

	/** The service started as startService would; VoipProxy's bind gets its binder for the manifest's intent. */
	private VoipProxy bind() throws Exception {
		service = Robolectric.buildService(VoipService.class).create();
		Intent intent = new Intent("cm.max.pjsvc.action").setPackage(app.getPackageName());
		assertNotNull(app.getPackageManager().resolveService(intent, 0));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, VoipService.class), service.get().onBind(intent));
		VoipProxy proxy = new VoipProxy(proxyHandler);
		await(proxyMessages, 4353);
		return proxy;
	}

	/** The SIP library as VoipDownloadTask leaves it in the files dir. */
	private void libraryUnpacked() throws Exception {
		assertTrue(new File(app.getFilesDir(), VoipService.libraryFileName).createNewFile());
	}

	private static void await(List<Integer> got, int what) throws InterruptedException {
		for (int i = 0; i < 500 && !got.contains(what); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(what + " not in " + got, got.contains(what));
	}
}
