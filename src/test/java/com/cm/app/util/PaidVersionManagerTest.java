package com.cm.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

/** The paid-version gate: the store side answers unpaid, and only the test's own call confirms a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PaidVersionManagerTest {

	static final class Observer implements ContactsObserver {
		int unpaid, paid;

		public void onUnpaid() {
			unpaid++;
		}

		public void onPaid() {
			paid++;
		}
	}

	@After
	public void reset() throws Exception {
		PayDetector.setPurchasedForTest(false);
		PaidVersionManager.isPaid = false;
		Field instance = PaidVersionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void unpaidUntilTheStoreConfirmsAPurchase() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaidVersionManager manager = PaidVersionManager.getInstance(activity);
		Observer observer = new Observer();
		manager.addCallback(observer);
		assertEquals(1, observer.unpaid);

		// activation with no purchase goes to the recharge screen and stays unpaid
		PaidVersionManager.showActivatingDialog(manager);
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.cm.app.fill.HBFillListApp", started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("CHARGE_SELF", false));
		assertEquals(0, observer.paid);
		assertFalse(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isPayStatus", false));

		// once the store confirms, the waiting observer is told and the state is kept
		PayDetector.setPurchasedForTest(true);
		PaidVersionManager.showActivatingDialog(manager);
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals(1, observer.paid);
		assertTrue(activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isPayStatus", false));
		Observer later = new Observer();
		manager.addCallback(later);
		assertEquals(1, later.paid);
		assertEquals(0, later.unpaid);
	}
}
