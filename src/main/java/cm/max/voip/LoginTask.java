/*
 * Logs in for a VoipProxy in the background. It passes the first string parameter and the proxy's
 * voipAddress to VoipProxy.login, then sends an empty message to the proxy's handler when one is
 * set.
 */
package cm.max.voip;

import android.os.AsyncTask;
import android.os.Message;

final class LoginTask extends AsyncTask {
	final VoipProxy proxy;
	
	private LoginTask(VoipProxy vp) {
		this.proxy = vp;
	}

	LoginTask(VoipProxy vp, byte unused) {
		this(vp);
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		String number = ((String[]) param)[0];
		return VoipProxy.login(number, proxy.voipAddress);        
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
