/*
 * Receives onChatCreated callbacks over binder. A subclass implements onChatCreated, and
 * onTransact decodes incoming transaction 1 into that call. asInterface works the other way: it
 * gives callers either the local listener object or a ChatManagerListenerProxy that sends the same
 * transaction.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ChatManagerListenerStub extends Binder implements IChatManagerListener {

	public ChatManagerListenerStub() {
		// Registering under the descriptor lets queryLocalInterface in asInterface find this
		// object when the caller and the listener share a process.
		attachInterface(this, "cm.max.project.im.service.aidl.IChatManagerListener");
    }

    /**
     * Cast an IBinder object into an IChatManagerListener interface,
     * generating a proxy if needed.
     */
    public static IChatManagerListener asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj.queryLocalInterface("cm.max.project.im.service.aidl.IChatManagerListener");
        if (((iin != null) && (iin instanceof IChatManagerListener))) {
            return ((IChatManagerListener) iin);
        }
        // No local object under this descriptor means the binder belongs to another process, so
        // calls must be marshalled through a proxy.
        return new ChatManagerListenerProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    	String descriptor="cm.max.project.im.service.aidl.IChatManagerListener";
        switch (code) {
        case INTERFACE_TRANSACTION:
  	      	reply.writeString(descriptor);
  	      	return true;
		case 1: {
            data.enforceInterface(descriptor);
            final IChat _arg0 = ChatStub.asInterface(data.readStrongBinder());
            final boolean _arg1 = (0 != data.readInt());
            this.onChatCreated(_arg0, _arg1);
            reply.writeNoException();
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
