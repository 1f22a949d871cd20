package cm.max.voip;

import android.util.Log;

import java.util.TimerTask;

/**
 * The timer task to check if the call had established, if not, release the
 * call.
 * 
 */
final class CallTimeoutTask extends TimerTask {
	/**
	 * Scheduled on a Timer thread, so the service methods it calls run off the main thread.
	 */
	final VoipService service;

	CallTimeoutTask(VoipService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Hangs up only if the call is still not active when the timer fires.
		if (!service.isCallActive()) {
			service.hangupCall();
			Log.v("ua.service", "call  expired, release the call...");
		}
	}

}
