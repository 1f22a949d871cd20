/*
 * Base for a chat served over binder. A subclass implements the IChat methods, and onTransact
 * turns transaction codes 1 to 9 into calls on them, reading arguments and writing results in the
 * order ChatProxy uses. asInterface gives a caller the local chat when it shares the process, and
 * otherwise a ChatProxy around the binder. Each case must read exactly what its sender wrote and
 * no more.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;
import cm.max.project.im.service.Message;

import java.util.List;

/*
 *
 *   Interface for a chat
 *
 * 
 */
public abstract class ChatStub extends Binder implements IChat {
	
	public ChatStub() {
		// Attaching under the IChat descriptor lets queryLocalInterface in asInterface return this
		// object directly, so in-process callers skip parcelling.
		attachInterface(this, "cm.max.project.im.service.aidl.IChat");
    }

    /** Cast an IBinder object into an IChat interface,
     *  generating a proxy if needed.
     */
    public static IChat asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = (IInterface) obj.queryLocalInterface("cm.max.project.im.service.aidl.IChat");
        if (((iin != null) && (iin instanceof IChat))) {
            return ((IChat) iin);
        }
        // queryLocalInterface found nothing, so the binder lives in another process and calls go
        // through a proxy that transacts on it.
        return new ChatProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
	
	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply,
			final int flags) throws RemoteException {
		String descriptor="cm.max.project.im.service.aidl.IChat";
		switch (code) {
		 // Answers the built-in descriptor query with the interface name, so a remote side can
		 // check what this binder implements.
		 case INTERFACE_TRANSACTION:
	            reply.writeString(descriptor);
	            return true;
		
		 case 1:
	        {
	            data.enforceInterface(descriptor);
	            Message _arg0;
	            if ((0 != data.readInt())) {
	                _arg0 = Message.CREATOR.createFromParcel(data);
	            } else {
	                _arg0 = null;
	            }
	            this.sendMessage(_arg0);
	            reply.writeNoException();
	            return true;
	        }
		 case 2: {
            data.enforceInterface(descriptor);
            final Contact _result = this.getContact();
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells the Contact it is being written as a return
                // value. The leading 1 or 0 lets ChatProxy.getContact tell a real Contact from
                // null.
                _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
                reply.writeInt(0);
            }
            return true;
        }
		 case 3: {
            data.enforceInterface(descriptor);
            this.addListener(MessageListenerStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
       }
		 case 4: {
            data.enforceInterface(descriptor);
            this.removeListener(MessageListenerStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
       }
		 case 5: {
            data.enforceInterface(descriptor);
            final String _result = this.getThreadId();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
       }
		 case 6: {
            data.enforceInterface(descriptor);
            final boolean _arg0 = 0 != data.readInt();
            this.setEnabled(_arg0);
            reply.writeNoException();
            return true;
       }
		 case 7: {
            data.enforceInterface(descriptor);
            final boolean _result = this.isActive();
            reply.writeNoException();
            reply.writeInt((_result ? 1 : 0));
            return true;
       }
		 case 8: {
            data.enforceInterface(descriptor);
            final String _arg0 = data.readString();
            this.sendText(_arg0);
            reply.writeNoException();
            return true;
       }
		 case 9: {
            data.enforceInterface(descriptor);
            final List _result = this.getMessages();
            reply.writeNoException();
            reply.writeTypedList(_result);
            return true;
       }
		 default:
			break;
		}
		
		// Unknown codes fall through to Binder's own onTransact, which handles the built-in codes
		// and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
