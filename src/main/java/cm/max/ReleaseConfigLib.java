/*
 * Holds mutable static release settings: internal version, agent code and register mode.
 */
package cm.max;

public class ReleaseConfigLib {
	public static String INTERNAL_VERSION = "603063010";
	public static String AGENT_CODE = "00000000";
	public static int REGISTER_MODE = 3;
}
