package cm.max.voip;

import android.os.AsyncTask;
import android.os.Message;

/**
 * Runs isRegistered off the UI thread. The posted message carries neither the result nor a what
 * code.
 */
final class StatusTask extends AsyncTask {

	final VoipProxy proxy;

	private StatusTask(VoipProxy vp) {
		this.proxy = vp;
	}

	StatusTask(VoipProxy vp, byte unused) {
		this(vp);
	}
   
	@Override
	protected final Object doInBackground(Object[] param) {
		return VoipProxy.isRegistered();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = new Message();
		// Nothing is posted if the proxy was created with a null handler.
		if (proxy.handler != null) {
			proxy.handler.sendMessage(msg);
		}
		
	}

};
