/*
 * Receives connection events over binder. A subclass implements the IIMConnectionListener
 * callbacks, and onTransact maps transaction codes to them: 1 connected, 2 authenticated, 3 error
 * code, 4 reconnecting, 5 disconnected, 6 status changed. These numbers do not follow the
 * interface's declaration order, so a sender must use this table. asInterface wraps a binder from
 * another process in IIMConnectionListenerProxy.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This interface define the callback for the connection.
 */
public abstract class IIMConnectionListenerStub extends Binder implements IIMConnectionListener {

	/**
     * Cast an IBinder object into an IIMConnectionListener interface,
     * generating a proxy if needed.
     */
	public static IIMConnectionListener asInterface(IBinder asBinder){
		if ((asBinder == null)) {
            return null;
        }
        // A non-null result means the listener object is in this process and can be called
        // directly, without parcelling.
        IInterface iin = (IInterface) asBinder.queryLocalInterface("cm.max.project.im.service.aidl.IIMConnectionListener");
        if (((iin != null) && (iin instanceof IIMConnectionListener))) {
            return ((IIMConnectionListener) iin);
        }
		return new IIMConnectionListenerProxy(asBinder);
	}

	@Override
	public boolean onTransact(final int code, final Parcel data,
			final Parcel reply, final int flags) throws RemoteException {
		String descriptor = "cm.max.project.im.service.aidl.IIMConnectionListener";
		switch (code) {

		case INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
            
		case 1: {
            data.enforceInterface(descriptor);
            this.onConnected();
            reply.writeNoException();
            return true;
        }

        case 2: {
            data.enforceInterface(descriptor);
            this.onAuthenticated();
            reply.writeNoException();
            return true;
        }

        case 3: {
            data.enforceInterface(descriptor);
            // The error code travels as a plain int with no null marker.
            final int _arg0 = (data.readInt());
            this.onErrorCode(_arg0);
            reply.writeNoException();
            return true;
        }
        case 4: {
            data.enforceInterface(descriptor);
            this.onReconnecting();
            reply.writeNoException();
            return true;
        }
		case 5: {
            data.enforceInterface(descriptor);
            this.onDisconnected();
            reply.writeNoException();
            return true;
        }
		case 6: {
            data.enforceInterface(descriptor);
            // readString returns null when the sender wrote a null string, so onStatusChanged may
            // receive null.
            final String _arg0 = (data.readString());
            this.onStatusChanged(_arg0);
            reply.writeNoException();
            return true;
        }
		}
		// Any code other than 1 to 6 or the descriptor query goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
