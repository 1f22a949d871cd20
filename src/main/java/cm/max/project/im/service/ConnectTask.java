package cm.max.project.im.service;

import android.os.AsyncTask;
import android.os.RemoteException;

import cm.max.project.im.service.a.IXmppFacade;

/**
 * Logs the facade given to execute in. Progress 1 while the user and password are checked, 2 once
 * logged in; the result is whether the login succeeded. A failure is told by IMService's
 * CM_IM_ACTION broadcasts (10001, 10011).
 */
public class ConnectTask extends AsyncTask {

	public ConnectTask() {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		IXmppFacade facade = (IXmppFacade) params[0];
		publishProgress((Object[]) new Integer[] { 1 });
		try {
			facade.connect();
			if (facade.getAccount().isAuthenticated()) {
				publishProgress((Object[]) new Integer[] { 2 });
				return Boolean.TRUE;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return Boolean.FALSE;
	}
}
