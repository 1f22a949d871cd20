/*
 * Sends IChat calls to a chat behind an IBinder, and every method follows one pattern. It obtains
 * request and reply parcels, writes the interface token and arguments, and transacts synchronously
 * with a code that ChatStub's onTransact dispatches on. It then calls readException, reads any
 * result, and recycles both parcels in finally even when the call throws. The codes match
 * ChatStub: 1 sendMessage, 2 getContact, 3 addListener, 4 removeListener, 5 getThreadId, 6
 * setEnabled, 7 isActive, 8 sendText, 9 getMessages.
 */
package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;
import cm.max.project.im.service.Message;

import java.util.List;

final class ChatProxy implements IChat {
	/**
	 * The binder of the remote chat. asBinder returns it, so this proxy can itself be passed on
	 * through another parcel.
	 */
	private IBinder remote;

	ChatProxy(final IBinder remoteProxy) {
		remote = remoteProxy;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void addListener(final MessageListener listener)
			throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			// A listener crosses as its binder, and the stub rebuilds it with
			// MessageListenerStub.asInterface. A null listener stays null.
			_data.writeStrongBinder(((null != listener) ? listener.asBinder() : null));
			remote.transact(3, _data, _reply, 0);
			_reply.readException();

		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final Contact getContact() throws RemoteException {
		final android.os.Parcel _data = android.os.Parcel.obtain();
		final android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			remote.transact(2, _data, _reply, 0);
			// readException must come before reading results. If the remote method reported an
			// exception, it is rethrown here and the reply holds no result.
			_reply.readException();
			final Contact _result;
			// Mirrors ChatStub case 2: an int of 0 means a null Contact, and any other value means
			// the Contact's fields follow.
			if ((0 != _reply.readInt())) {
				_result = Contact.CREATOR.createFromParcel(_reply);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final List getMessages() throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			remote.transact(9, _data, _reply, 0);
			_reply.readException();
			// Rebuilds the list that ChatStub wrote with writeTypedList, creating each element
			// with Message.CREATOR.
			return _reply.createTypedArrayList(Message.CREATOR);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final String getThreadId() throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			return _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final boolean isActive() throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			// The boolean travels as an int, 1 for true and 0 for false, and any non-zero value
			// reads as true.
			return (0 != _reply.readInt());
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}


	@Override
	public final void removeListener(final MessageListener listener)
			throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			_data.writeStrongBinder((null != listener ? listener.asBinder()
					: null));
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void sendMessage(final Message message) throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			// Writes the flag 1 followed by the message fields, or just 0 for null, matching what
			// ChatStub case 1 reads.
			if ((null != message)) {
				_data.writeInt(1);
				message.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void sendText(final String message) throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			_data.writeString(message);
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void setEnabled(final boolean enabled) throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChat");
			_data.writeInt(enabled ? 1 : 0);
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}
}
