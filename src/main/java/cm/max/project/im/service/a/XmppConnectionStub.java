/*
 * Dispatches connection control transactions to the XmppConnection methods a subclass implements.
 * Boolean results go back as int 1 or 0, and the getters for the roster, chat manager and privacy
 * manager return binders rather than copies, so the caller reaches those objects through further
 * transactions. Each case checks the interface token before reading anything.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class XmppConnectionStub extends Binder implements
		XmppConnection {

	public XmppConnectionStub() {
		// Registering the descriptor lets queryLocalInterface return this object to clients in the
		// same process.
		this
				.attachInterface(this,
						"cm.max.project.im.service.aidl.IXmppConnection");
	}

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
			reply.writeString("cm.max.project.im.service.aidl.IXmppConnection");
			return true;

		case 1: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _result = this.isConnected();
			reply.writeNoException();
			// Example: isConnected() returning true writes 1 after the exception header, and the
			// caller turns any nonzero int back into true.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}

		case 2: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _result = this.isAuthenticated();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}

		case 3: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _result = this.isSecure();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}

		case 4: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			this.disconnect();
			reply.writeNoException();
			return true;
		}

		case 5: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _result = this.isAvailable();
			reply.writeNoException();
			// The reply reports what isAvailable() returned.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}

		case 6: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _arg0;
			// Any nonzero int becomes true, the same encoding used for boolean results.
			_arg0 = (0 != data.readInt());
			Roster _result = this.getRoster(_arg0);
			reply.writeNoException();
			// A null roster is sent as a null binder; otherwise its binder is written so the
			// caller can reach the roster through it.
			reply.writeStrongBinder((_result != null) ? _result.asBinder()
					: null);
			return true;
		}

		case 7: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			IIMConnectionListener _arg0;
			_arg0 = IIMConnectionListenerStub.asInterface(data
					.readStrongBinder());
			this.addConnectionListener(_arg0);
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			IIMConnectionListener _arg0;
			_arg0 = IIMConnectionListenerStub.asInterface(data
					.readStrongBinder());
			this.removeConnectionListener(_arg0);
			reply.writeNoException();
			return true;
		}

		case 9: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			boolean _result = this.isEncrypted();
			reply.writeNoException();
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}

		case 10: {
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			IChatManager _result = this.getMessageSession();
			reply.writeNoException();
			reply.writeStrongBinder((_result != null) ? _result.asBinder()
					: null);
			return true;
		}
		
		// Cases 11 to 14 have no braces, so a local declared in one stays in scope for the rest of
		// the switch, and case 14 could not declare another _result after case 13.
		case 11:
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			// Reads int, string, int, int into providerId, server, port and type in that order,
			// since Java evaluates the arguments left to right.
			this.setServerAddress(data.readInt(), data.readString(), data.readInt(), data.readInt());
			reply.writeNoException();
			return true;
			
		case 12:
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			// Reads providerId, username and autoJoinChatRooms in that order; autoJoinChatRooms
			// stays an int here.
			this.connectTo(data.readInt(), data.readString(), data.readInt());
			reply.writeNoException();
			return true;
			
		case 13:
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			PrivacyListManager _result = this.getPrivacyManager();
			reply.writeNoException();
			reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
			return true;
			
		case 14:
			data.enforceInterface("cm.max.project.im.service.aidl.IXmppConnection");
			String _ustr = this.getUsername();
			reply.writeNoException();
			reply.writeString(_ustr);
			return true;
		}

		// Unknown codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
