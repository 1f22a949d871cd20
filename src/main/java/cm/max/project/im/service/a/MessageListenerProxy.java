package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.Message;

/**
 * Client side of MessageListener; codes 1 and 2 match MessageListenerStub.
 */
final class MessageListenerProxy implements MessageListener {
	private IBinder mRemote;

	MessageListenerProxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void onMessageReceived(IChat chat, Message msg) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IMessageListener");
			_data.writeStrongBinder(chat != null ? chat.asBinder() : null);
			// 1 and the message, or 0 for null, as the stub reads them.
			if (msg != null) {
				_data.writeInt(1);
				msg.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onChatCreated(IChat chat) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IMessageListener");
			_data.writeStrongBinder(chat != null ? chat.asBinder() : null);
			mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
