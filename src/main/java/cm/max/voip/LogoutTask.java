/*
 * Runs VoipProxy.isReadyToCall in the background, then sends an empty message to the proxy's
 * handler unless it is null. The boolean result is not put in the message.
 */
package cm.max.voip;

import android.os.AsyncTask;
import android.os.Message;

final class LogoutTask extends AsyncTask {
	
	final VoipProxy proxy;
	
	private LogoutTask(VoipProxy vp) {
		this.proxy = vp;
	}

	LogoutTask(VoipProxy vp, byte unused) {
		this(vp);
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		return VoipProxy.isReadyToCall();
	}

	@Override
	protected final void onPostExecute(Object result) {
		if (proxy.handler == null) {
			return;
		}
		Message msg = new Message();
		proxy.handler.sendMessage(msg);
	}

};
