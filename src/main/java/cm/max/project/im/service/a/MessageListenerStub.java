/*
 * Receives listener callbacks arriving over Binder and hands them to a subclass's onChatCreated
 * and onMessageReceived. The constructor registers the descriptor, so asInterface called in the
 * same process returns the object itself, and elsewhere it returns a MessageListenerProxy.
 * onTransact checks the interface token, unpacks the arguments in the sender's write order, calls
 * the method, then writes an empty-exception header to the reply.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.Message;

public abstract class MessageListenerStub extends Binder implements MessageListener {

	public MessageListenerStub() {
		this.attachInterface(this, "cm.max.project.im.service.aidl.IMessageListener");
	}
	
	/**
	 * Cast an IBinder object into an MessageListener interface, generating a
	 * proxy if needed.
	 */
	public static MessageListener asInterface(IBinder obj) {
		if (obj == null) return null;

		IInterface iin = obj.queryLocalInterface("cm.max.project.im.service.aidl.IMessageListener");
		if (iin != null && iin instanceof MessageListener) {
			return (MessageListener) iin;
		}
		return new MessageListenerProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("cm.max.project.im.service.aidl.IMessageListener");
			return true;

		// Code 2 is onChatCreated; the chat arrives as a binder and is wrapped through ChatStub.
		case 2: {
			data.enforceInterface("cm.max.project.im.service.aidl.IMessageListener");
			IChat _arg0;
			_arg0 = ChatStub.asInterface(data.readStrongBinder());
			this.onChatCreated(_arg0);
			reply.writeNoException();
			return true;
		}

		case 1: {
			data.enforceInterface("cm.max.project.im.service.aidl.IMessageListener");
			IChat _arg0;
			_arg0 = ChatStub.asInterface(data.readStrongBinder());
			
			Message _arg1;
			// A leading int flags the message: 0 means null was sent and no message body follows,
			// and any other value means the Message fields come next.
			if (0 != data.readInt())
				_arg1 = (Message) Message.CREATOR.createFromParcel(data);
			else
				_arg1 = null;
			this.onMessageReceived(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		// Codes not handled above fall to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
