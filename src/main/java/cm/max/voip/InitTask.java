/*
 * Runs VoipService.login() on a background thread; the result reaches an onPostExecute that does
 * nothing with it.
 */
package cm.max.voip;

import android.os.AsyncTask;

final class InitTask extends AsyncTask {
	final VoipService service;
	
	private InitTask(VoipService service) {
		this.service = service;
	}

	InitTask(VoipService service, byte unused) {
		this(service);
	}
	
	protected final Object doInBackground(Object[] param) {
		return service.login();
	}
	
	protected final void onPostExecute(Object result) {
	}
}
