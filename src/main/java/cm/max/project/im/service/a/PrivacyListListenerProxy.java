/*
 * Sends privacy list events to a remote listener by writing the interface token and arguments into
 * pooled Parcels and making a blocking transact call, code 1 for a list change and code 2 for item
 * changes.
 */
package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class PrivacyListListenerProxy implements PrivacyListListener {
	private IBinder mRemote;

	PrivacyListListenerProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public final void onListUpdated(String listName) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IPrivacyListListener");
			_data.writeString(listName);
			mRemote.transact(
					1, _data, _reply, 0);
			// Rethrows on this side any exception the remote wrote into the reply.
			_reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void onListItemsUpdated(String listName, List items)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IPrivacyListListener");
			_data.writeString(listName);
			_data.writeTypedList(items);
			mRemote.transact(
					2,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return mRemote;
	}
}
