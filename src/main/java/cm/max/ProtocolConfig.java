/*
 * Holds one process-wide, mutable protocol level that defaults to 3.
 */
package cm.max;

public final class ProtocolConfig {
	public static int level = 3;
}
