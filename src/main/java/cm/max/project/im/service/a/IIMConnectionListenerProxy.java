package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IIMConnectionListener; codes 1 to 6 match IIMConnectionListenerStub.
 */
final class IIMConnectionListenerProxy implements IIMConnectionListener {
	private IBinder mRemote;

	IIMConnectionListenerProxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	public void onConnected() throws RemoteException {
		call(1, null, 0);
	}

	public void onAuthenticated() throws RemoteException {
		call(2, null, 0);
	}

	public void onErrorCode(int code) throws RemoteException {
		call(3, null, code);
	}

	public void onReconnecting() throws RemoteException {
		call(4, null, 0);
	}

	public void onDisconnected() throws RemoteException {
		call(5, null, 0);
	}

	public void onStatusChanged(String msg) throws RemoteException {
		call(6, msg, 0);
	}

	/**
	 * Code 3 carries the error code, code 6 the status text; the others carry nothing.
	 */
	private void call(int code, String msg, int errorCode) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IIMConnectionListener");
			if (code == 3) {
				_data.writeInt(errorCode);
			} else if (code == 6) {
				_data.writeString(msg);
			}
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
