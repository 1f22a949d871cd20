package cm.max.voip;

/**
 * The pj sip connection status. offline: It means that connection has not been
 * established. wait_offline: The connection is going to offline line. online:
 * The connection has been established. wait_online: The connection is going to
 * online.
 * 
 * 
 */
enum ConnectionState {
	/**
	 * Declaration order matters to any code that uses ordinal or compareTo.
	 */
	wait_offline, offline, wait_online, online;
}
