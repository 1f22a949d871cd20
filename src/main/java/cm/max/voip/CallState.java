package cm.max.voip;

/**
 * State of the phone call. idle: The call has not been established. outgoing:
 * The call just start to make. incoming: The call just come. talking: Caller
 * and receiver is online.
 */
enum CallState {
	/**
	 * The order of these values matters to any code that uses ordinal or compareTo.
	 */
	idle, outgoing, incoming, talking;
}
