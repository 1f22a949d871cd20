/*
 * Decodes incoming privacy list transactions and calls the subclass's onListUpdated for code 1 or
 * onListItemsUpdated for code 2. asInterface returns a local listener when the binder's descriptor
 * query finds one, and otherwise wraps the binder in PrivacyListListenerProxy, so callers use one
 * interface either way.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.PrivacyListItem;

import java.util.List;

public abstract class PrivacyListListenerStub extends Binder implements
		PrivacyListListener {

	/**
	 * Cast an IBinder object into an PrivacyListListener interface, generating
	 * a proxy if needed.
	 */
	public static PrivacyListListener asInterface(IBinder obj) {
		if (obj == null)
			return null;

		IInterface iin = obj
				.queryLocalInterface("cm.max.project.im.service.aidl.IPrivacyListListener");
		if (iin != null && iin instanceof PrivacyListListener) {
			return (PrivacyListListener) iin;
		}
		return new PrivacyListListenerProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("cm.max.project.im.service.aidl.IPrivacyListListener");
			return true;

		case 2: {
			// Throws SecurityException when the token written by the caller names a different
			// interface.
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListListener");
			java.lang.String _arg0;
			_arg0 = data.readString();
			List<PrivacyListItem> _arg1;
			// Items are rebuilt with PrivacyListItem.CREATOR, so the list must have been written
			// as typed Parcelables, as writeTypedList does in the proxy.
			_arg1 = data.createTypedArrayList(PrivacyListItem.CREATOR);
			this.onListItemsUpdated(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}

		case 1: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListListener");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.onListUpdated(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
