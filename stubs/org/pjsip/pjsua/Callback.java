package org.pjsip.pjsua;

/**
 * Stand-in for the Callback class of pjsua, the Java binding of the native pjsip SIP library (see
 * pjsua): the events the library reports. A user overrides the ones it needs and hands the object to
 * pjsua.init; the library calls them on its own worker thread.
 */
public class Callback {

	public void on_call_media_state(int call_id) {
	}

	public void on_incoming_call(int acc_id, int call_id, SWIGTYPE_p_pjsip_rx_data rdata) {
	}

	public void on_call_state(int call_id, pjsip_event e) {
	}

	public void on_reg_state(int acc_id, int status) {
	}

	/** Opens the sound device at the clock rate of the call's media; 0 means the device is open. */
	public int on_setup_audio(int clock_rate) {
		return 0;
	}

	public void on_teardown_audio() {
	}

	public int on_set_micro_source() {
		return 0;
	}
}
