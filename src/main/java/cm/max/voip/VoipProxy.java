package cm.max.voip;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import cm.max.db.conf.HBSystemInfo;
import cm.max.ipc.IPjService;
import cm.max.project.im.MaxApplication;

import com.cm.app.tools.PhoneNumberNormalizer;

/**
 * Client side of the VoIP service. The binder and the bound flag are static, so every instance
 * shares one connection.
 */
public final class VoipProxy {

	private static boolean bound;

	static IPjService remote;

	Handler handler;
	// VoIP address passed along with login requests
	String voipAddress = "";

	private ServiceConnection connection = new RemoteConnection(this);

	public VoipProxy(Handler uiHandler) {
		this.voipAddress = HBSystemInfo.GetVoipAddress();
		Intent svcIntent = new Intent(MaxApplication.getContext(), VoipService.class);
		MaxApplication.getContext().startService(svcIntent);
		Log.i("VoipProxy", "---------> now create VoipProxy");
		handler = uiHandler;
		// Bind only once per process; later instances just get the 4353 "connected" message right
		// away, as if the bind had finished.
		if (bound == false) {

			Intent it = new Intent("cm.max.pjsvc.action").setPackage(MaxApplication.getContext().getPackageName());
			bound = MaxApplication.getContext().bindService(it, connection,
					Context.BIND_AUTO_CREATE);

		} else {// 如果已bind,直接通知
			if (uiHandler != null) {
				Message msg = new Message();
				msg.what = 4353;
				uiHandler.sendMessage(msg);
			}

		}

	}

	// 停止 voip service
	public static void stopRemote() {

		try {
			// Throws NullPointerException before the bind completes; it is caught by the generic
			// handler and only logged.
			remote.reset();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isConnected() {
		
		boolean isRunning = false;
		
		try {
			if (remote != null) {
				isRunning = remote.isRunning();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return isRunning;
	}

	/**
	 * Login sip, connect and register remote service.
	 * 
	 * @param number
	 *            The phone number.
	 * @param uid
	 *            The voip address.
	 * @return true if success, otherwise return false.
	 */

	static boolean login(String number, String uid) {
		boolean flag = false;

		try {
			// An active call is ended first through getStatusCode, which the binder maps to
			// hangupCall.
			if (remote.isEnabled()) {

				remote.getStatusCode(0);
			}
			// normalize the phone number
			String num = PhoneNumberNormalizer.normalizePhone(number.trim());
			// Example: a normalized "9123456789" has 10 digits and is left alone; "912345678" gets
			// a leading zero, giving "0912345678". Numbers already starting with "0" are never
			// prefixed.
			if (num.length() != 10 && !num.startsWith("0")) {
				num="0"+num;
			}
			Log.d("~~~~~~~~~~~~~~~~~~~~", " phoneNum=" + num);
			// putEntry maps to makeCall on the service side; only a return of 0 counts as success.
			if (remote.putEntry(num, uid) == 0)
				flag = true;

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Check if the remote service start finished.
	 * 
	 * @return true if remote start finished, otherwise return false.
	 */
	public static boolean isRemoteActive() {
		boolean flag = false;
		try {
			if (remote != null)
				flag = remote.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Check pjsip if is registered.
	 * 
	 * @return true if registered, otherwise return false.
	 */
	protected static boolean isRegistered() {
		boolean flag = false;
		try {
			// getLevel maps to acceptCall, so 0 from acceptCall is read as registered.
			if (remote.getLevel(0) == 0)
				flag = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Hangup call.
	 */
	public static void hangUp() {
		if (remote != null) {

			try {
				// getState maps to the service's logout, not to a state query.
				remote.getState();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Check if it's ready to make call.
	 * 
	 * @return true if it's ready, otherwise return false.
	 */
	static boolean isReadyToCall() {
		boolean flag = false;
		try {
			// getStatusCode maps to hangupCall; a return of 0 is taken as ready.
			if (remote.getStatusCode(0) == 0)
				flag = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	private boolean unbind() {
		boolean flag = true;
		// Returns false when nothing was bound or the unbind threw. The bound flag is not cleared
		// here; rebind resets it.
		try {
			if (remote != null) {
				if (remote.isEnabled())
					remote.getStatusCode(0);
				MaxApplication.getContext().unbindService(connection);
			} else if (bound) {
				MaxApplication.getContext().unbindService(connection);
			} else
				flag = false;
		} catch (RemoteException e) {
			e.printStackTrace();
			flag = false;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Start login sip.
	 * 
	 * @param number
	 *            The phone number.
	 */
	public final void startLogin(String number) {
		new LoginTask(this, (byte) 0).execute(new String[] { number });
	}

	/**
	 * Check if pjsip is registered.
	 */
	public final void checkStatus() {
		new StatusTask(this, (byte) 0).execute(new String[0]);
	}

	/**
	 * Logout sip, unregister remote service.
	 */
	public final void logout() {
		new LogoutTask(this, (byte) 0).execute(new String[0]);
	}

	/**
	 * Unbind remote service and bind it again.
	 * 
	 * @return true if success, otherwise return false.
	 */
	public final boolean rebind() {

		// The result reports only the unbind step; whether the new bind succeeded is stored in
		// bound and not returned.
		boolean ans = unbind();
		Intent it = new Intent("cm.max.pjsvc.action").setPackage(MaxApplication.getContext().getPackageName());
		bound = MaxApplication.getContext().bindService(it, connection,
				Context.BIND_AUTO_CREATE);
		return ans;

	}
}
