/*
 * Serves privacy list management calls arriving over Binder, mapping codes 1 to 15 onto the
 * PrivacyListManager methods a subclass implements. Each case checks the interface token, reads
 * arguments in the order they were written, calls the method and writes an empty-exception header
 * before any result, since the caller reads that header first. Listener registration receives
 * binders and wraps them with PrivacyListListenerStub.asInterface, so events for a listener in
 * another process travel back as transactions through PrivacyListListenerProxy.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.PrivacyListItem;

import java.util.List;

public abstract class PrivacyListManagerStub extends Binder implements
		PrivacyListManager {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Binder#onTransact(int, android.os.Parcel,
	 * android.os.Parcel, int)
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION:
			// Answers the descriptor query so a client can check which interface this binder
			// serves.
			reply.writeString("cm.max.project.im.service.aidl.IPrivacyListManager");
			return true;

		case 1: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			List<PrivacyListItem> _arg1;
			_arg1 = data.createTypedArrayList(PrivacyListItem.CREATOR);
			this.activateList(_arg0);
			reply.writeNoException();
			return true;
		}

		case 2: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.setDefaultList(_arg0);
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			List<PrivacyListItem> _arg1;
			_arg1 = data.createTypedArrayList(PrivacyListItem.CREATOR);
			this.createPrivacyList(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}

		case 4: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			// Takes no arguments; the name follows the exception header, and a null name is
			// written as a null string.
			java.lang.String _result = this.getActiveListName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		case 5: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _result = this.getDefaultListName();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}

		case 6: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.deleteList(_arg0);
			reply.writeNoException();
			return true;
		}

		case 7: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.editList(_arg0);
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			this.clearPrivacyLists();
			reply.writeNoException();
			return true;
		}

		case 9: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			this.refreshPrivacyLists();
			reply.writeNoException();
			return true;
		}

		case 10: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.util.List<String> _result = this.getAllListNames();
			reply.writeNoException();
			// writeStringList sends the count and then each entry, and the caller reads them back
			// in that order.
			reply.writeStringList(_result);
			return true;
		}

		case 11: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			// The two string arguments are read but not used.
			data.readString();
			data.readString();
			reply.writeNoException();
			return true;
		}

		case 12: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			// Groups and items for a named list go back the same way as the names in code 10.
			java.util.List<String> _result = this.getListGroups(_arg0);
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}

		case 13: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.util.List<String> _result = this.getListItems(_arg0);
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}

		case 14: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			cm.max.project.im.service.a.PrivacyListListener _arg0;
			// readStrongBinder yields the caller's listener binder; a null binder becomes a null
			// listener because asInterface returns null for it.
			_arg0 = PrivacyListListenerStub
					.asInterface(data.readStrongBinder());
			this.addListener(_arg0);
			reply.writeNoException();
			return true;
		}

		case 15: {
			data.enforceInterface("cm.max.project.im.service.aidl.IPrivacyListManager");
			cm.max.project.im.service.a.PrivacyListListener _arg0;
			_arg0 = PrivacyListListenerStub
					.asInterface(data.readStrongBinder());
			// For a remote listener asInterface builds a new proxy on each call, so the object
			// passed here is a different instance from the one passed to addListener for the same
			// listener.
			this.removeListener(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not listed here go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
