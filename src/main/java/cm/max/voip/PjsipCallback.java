/*
 * Receives pjsua events and forwards each one to the matching VoipService handler. Incoming calls
 * are routed to the same call-state handler as ordinary state changes.
 */
package cm.max.voip;

import org.pjsip.pjsua.Callback;
import org.pjsip.pjsua.SWIGTYPE_p_pjsip_rx_data;
import org.pjsip.pjsua.pjsip_event;

final class PjsipCallback extends Callback {

	final VoipService service;

	private PjsipCallback(VoipService vs) {
		this.service = vs;
	}

	PjsipCallback(VoipService vs, byte unused) {
		this(vs);
	}

	@Override
	public final void on_call_media_state(int callId) {
		service.handleMediaState(callId);

	}

	@Override
	public final void on_incoming_call(int account_id, int call_id,
			SWIGTYPE_p_pjsip_rx_data rdata) {
		service.handleCallState(call_id);

	}

	@Override
	public final void on_call_state(int call_id, pjsip_event e) {
		service.handleCallState(call_id);

	}

	@Override
	public final void on_reg_state(int account_id, int status) {
		service.handleRegState(status);

	}

	@Override
	public final int on_setup_audio(int before_media) {
		// only 8000 is accepted
		if (before_media == 8000) {

			return 0;
		} else {

			return -1;
		}
	}

	@Override
	public final void on_teardown_audio() {
	}

	@Override
	public final int on_set_micro_source() {

		// Always returns 0 and does no other work.
		return 0;
	}

};
