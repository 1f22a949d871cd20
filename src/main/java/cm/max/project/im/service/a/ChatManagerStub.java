/*
 * Serves the chat manager over binder. onTransact checks the interface token, decodes each
 * numbered transaction into a call on the IChatManager methods a subclass supplies, and writes the
 * results back. Chats and listeners cross as binders, rebuilt into objects by ChatStub,
 * MessageListenerStub and ChatManagerListenerStub. A Contact crosses as a presence flag followed
 * by its parcelled fields. Codes 1 to 7 map to the two createChat forms, registerChat,
 * unregisterChat, addChatManagerListener, removeManagerListener and getChats.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;

import java.util.List;

/**
* Manager for (incoming) Chats.
* The incoming Chats are notified via the
* {@link IChatManagerListener}, which
* can be registered with this Manager.
*/
public abstract class ChatManagerStub extends Binder implements IChatManager {
		
	public ChatManagerStub() {
		attachInterface(this, "cm.max.project.im.service.aidl.IChatManager");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }	

	@Override
	public boolean onTransact(final int code, final Parcel data,
			final Parcel reply, final int flags) throws RemoteException {
		String descriptor="cm.max.project.im.service.aidl.IChatManager";
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(descriptor);
			return true;

		case 1: {
			// enforceInterface rejects a parcel whose interface token is not this descriptor, so a
			// caller writing for the wrong interface fails here instead of being misread.
			data.enforceInterface(descriptor);
			Contact _arg0;
			// A leading int of 0 marks a null Contact, and nothing more follows for it. Any other
			// value means the Contact's fields come next, so the listener binder is read only
			// after them.
			if ((0 != data.readInt())) {
				_arg0 = Contact.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			final MessageListener _arg1 = MessageListenerStub.asInterface(data
					.readStrongBinder());
			final IChat _result = this.createChat(_arg0, _arg1);
			reply.writeNoException();
			// A null chat goes back as a null binder, written after writeNoException so the
			// caller's readException sees success first.
			reply.writeStrongBinder((_result != null) ? _result.asBinder()
					: null);
			return true;
		}
		case 2: {
			data.enforceInterface(descriptor);
			Contact _arg0;
			if ((0 != data.readInt())) {
				_arg0 = Contact.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			final IChat _result = this.createChat(_arg0);
			reply.writeNoException();
			reply.writeStrongBinder((_result != null) ? _result.asBinder()
					: null);
			return true;
		}
		case 3: {
			data.enforceInterface(descriptor);
			final IChat _arg0 = ChatStub.asInterface(data.readStrongBinder());
			this.registerChat(_arg0);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(descriptor);
			final IChat _arg0 = ChatStub.asInterface(data.readStrongBinder());
			this.unregisterChat(_arg0);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(descriptor);
			final IChatManagerListener _arg0 = ChatManagerListenerStub
					.asInterface(data.readStrongBinder());
			this.addChatManagerListener(_arg0);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(descriptor);
			final IChatManagerListener _arg0 = ChatManagerListenerStub
					.asInterface(data.readStrongBinder());
			this.removeManagerListener(_arg0);
			reply.writeNoException();
			return true;
		}

		case 7: {
            data.enforceInterface(descriptor);
            final List _result = this.getChats();
            reply.writeNoException();
            // writeTypedList writes each element as a Parcelable, so the list returned by getChats
            // must hold only Parcelable objects.
            reply.writeTypedList(_result);
            return true;
        }
		default:
			break;
		}

		return super.onTransact(code, data, reply, flags);
	}
}
