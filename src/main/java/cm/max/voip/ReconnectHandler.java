package cm.max.voip;

import android.os.Handler;
import android.os.Message;

/**
 * Handler the message send from reconnect task.
 * 
 */
final class ReconnectHandler extends Handler {

	final VoipService service;

	ReconnectHandler(VoipService vs) {
		this.service = vs;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		// re-login message, check current register state
		case 265:
			// Online and waiting-online states are skipped so a second register is not started
			// while one is live or pending.
			if (service.regState == ConnectionState.online
					|| service.regState == ConnectionState.wait_online) {
			} else {
				service.register();
			}
			break;
		default:
			break;
		}
		// 265 is the only message code handled; all others fall through to the base handler.
		super.handleMessage(msg);
	}
}
