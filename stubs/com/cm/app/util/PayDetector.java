package com.cm.app.util;

/**
 * Stand-in (billing): the app-store side that confirms a purchase of the paid version, which
 * PaidVersionManager's activation consults. No store is reached here: it answers unpaid, and only
 * a test's own call of {@link #setPurchasedForTest(boolean)} makes it confirm a purchase.
 */
public final class PayDetector {
	private static boolean purchased;

	/** Whether the store confirms the purchase behind the given activation code. */
	public boolean isPurchased(String activationCode) {
		return purchased;
	}

	/** For tests only: what the store answers from now on. */
	public static void setPurchasedForTest(boolean value) {
		purchased = value;
	}
}
