/*
 * Forwards onChatCreated to a listener behind an IBinder, usually in another process. It packs the
 * arguments into a Parcel and sends transaction code 1, which ChatManagerListenerStub's onTransact
 * unpacks in the same order.
 */
package cm.max.project.im.service.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ChatManagerListenerProxy implements IChatManagerListener {
	 private IBinder mRemote;

     ChatManagerListenerProxy(final IBinder remote) {
         mRemote = remote;
     }

     public IBinder asBinder() {
         return mRemote;
     }

	@Override
	public void onChatCreated(final IChat chat, final boolean created)
			throws RemoteException {
		final Parcel _data = Parcel.obtain();
		final Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("cm.max.project.im.service.aidl.IChatManagerListener");
			_data.writeStrongBinder((null != chat ? chat.asBinder() : null));
			_data.writeInt((created) ? 1 : 0);
			// Flags 0 make the call synchronous, so it blocks until the listener returns.
			// readException then rethrows any exception reported in the reply.
			mRemote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}

	}
}
