/*
 * Receives roster events over binder. A subclass implements the IIMRosterListener callbacks, and
 * onTransact maps codes onto them: 1 added, 2 updated, 3 removed, 4 presence changed. Address
 * lists arrive as lists of strings, and a presence arrives as a null flag plus its fields.
 * asInterface returns the local listener when it is in this process, and otherwise a
 * RosterListenerProxy around the binder.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.PresenceAdapter;

import java.util.List;

/**
 * This interface defines Roster callbacks.
 *
 *
 */
public abstract class IIMRosterListenerStub extends Binder implements IIMRosterListener {

    public IIMRosterListenerStub() {
    	// Registering under the descriptor is what lets queryLocalInterface in asInterface find
    	// this object.
    	attachInterface(this, "cm.max.project.im.service.aidl.IIMRosterListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }	
    /**
     * Cast an IBinder object into an IIMRosterListener interface,
     * generating a proxy if needed.
     */
    public static IIMRosterListener asInterface(IBinder obj){
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj.queryLocalInterface("cm.max.project.im.service.aidl.IIMRosterListener");
        if (((iin != null) && (iin instanceof IIMRosterListener))) {
            return ((IIMRosterListener) iin);
        }
        return new RosterListenerProxy(obj);
    }

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply,
			final int flags) throws RemoteException {
		String descriptor = "cm.max.project.im.service.aidl.IIMRosterListener";
		switch (code) {
		case INTERFACE_TRANSACTION:
            reply.writeString(descriptor);
            return true;
            
		case 1: {
            data.enforceInterface(descriptor);
            // createStringArrayList rebuilds the list as an ArrayList of strings, or returns null
            // if the sender wrote a null list.
            final List _arg0 = data.createStringArrayList();
            this.onRosterAdded(_arg0);
            reply.writeNoException();
            return true;
        }

        case 2: {
            data.enforceInterface(descriptor);
            final List _arg0 = data.createStringArrayList();
            this.onRosterUpdated(_arg0);
            reply.writeNoException();
            return true;
        }

        case 3: {
            data.enforceInterface(descriptor);
            final List _arg0 = data.createStringArrayList();
            this.onRosterRemoved(_arg0);
            reply.writeNoException();
            return true;
        }
        case 4: {
            data.enforceInterface(descriptor);
            PresenceAdapter _arg0;
            // An int of 0 means a null presence. Any other value means PresenceAdapter.CREATOR
            // reads the fields that follow.
            if ((0 != data.readInt())) {
            	_arg0 = PresenceAdapter.CREATOR.createFromParcel(data);
            }
            else {
            	_arg0 = null;
            }
            this.onPresenceChanged(_arg0);
            reply.writeNoException();
            return true;
        }
		}
		// Any code other than 1 to 4 or the descriptor query goes to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
