/*
 * Delivers roster events to a remote listener binder: each method packs the interface token and
 * its arguments into pooled Parcels, sends a blocking transaction with its own code and rethrows
 * any exception the remote reported. Codes 1, 2 and 3 carry added, updated and removed addresses
 * as string lists, and code 4 carries a presence change.
 */
package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.PresenceAdapter;

import java.util.List;

final class RosterListenerProxy implements IIMRosterListener {

	private IBinder binder;

	RosterListenerProxy(IBinder binder) {
		this.binder = binder;
	}

	/**
	 * Called when presence of a contact has been changed
	 */
	@Override
	public final void onPresenceChanged(PresenceAdapter presence) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IIMRosterListener");
			// A 1 flag precedes the presence fields and a lone 0 stands for null, so the reader
			// checks the flag before building a PresenceAdapter.
			if (presence != null) {
				_data.writeInt(1);
				presence.writeToParcel(_data, 0);
			} else _data.writeInt(0);
			
			// Flags 0 make the call synchronous, so this returns only after the remote has handled
			// it and written its reply.
			binder.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Called when addresses have been added to the roster
	 */
	@Override
	public final void onRosterAdded(List addresses) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IIMRosterListener");
			_data.writeStringList(addresses);
			binder.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		// Returns the wrapped remote binder, not this object, so writing this proxy's binder into
		// a Parcel sends the remote listener's binder.
		return binder;
	}

	@Override
	public final void onRosterUpdated(List addresses) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IIMRosterListener");
			_data.writeStringList(addresses);
			binder.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void onRosterRemoved(List addresses) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IIMRosterListener");
			_data.writeStringList(addresses);
			binder.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
