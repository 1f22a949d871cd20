/*
 * Two mutable static fields: a count that starts at zero and a last number that starts null.
 */
package com.cm.app.call;

public final class DialConstants {
	public static int pendingCount = 0;
	
	public static String lastNumber = null;
}
