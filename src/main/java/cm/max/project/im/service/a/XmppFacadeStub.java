/*
 * Serves the XMPP facade over binder. A subclass implements the IXmppFacade methods, and
 * onTransact decodes codes 1 to 11 into calls on them. Objects the facade returns, such as the
 * account, Roster, chat manager and PrivacyListManager, go back as binders the caller can talk to
 * directly. Plain values such as the avatar bytes are written into the reply. Each case must read
 * its arguments in the order the sender wrote them.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.PresenceAdapter;

/*
 *
 * Facade to the xmpp service.
 *
 */
public abstract class XmppFacadeStub extends Binder implements IXmppFacade {

	public XmppFacadeStub() {
		// This descriptor matches the interface token that every case checks with
		// enforceInterface.
		attachInterface(this, "cm.max.project.im.service.aidl.IXmppFacade");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }	    

	@Override
	public boolean onTransact(final int code, final Parcel data, final Parcel reply,
			final int flags) throws RemoteException {
		String descripter = "cm.max.project.im.service.aidl.IXmppFacade";
		switch (code) {
		 case INTERFACE_TRANSACTION:
	            reply.writeString(descripter);
	            return true;
		
		 case 1: {
	            data.enforceInterface(descripter);
	            XmppConnection result = this.getAccount();
	            reply.writeNoException();
	            reply.writeStrongBinder(result != null ? result.asBinder() : null);
	            return true;
	        }
			
			
		case 2: {
            data.enforceInterface(descripter);
            // The reuse flag arrives as an int, and any non-zero value reads as true.
            final Roster _result = this.getConnection(0!=data.readInt());
            reply.writeNoException();
            reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
            return true;
        }
		case 3: {
            data.enforceInterface(descripter);
            this.disconnect();
            reply.writeNoException();
            return true;
        }
		case 4: {
            data.enforceInterface(descripter);
            this.connect();
            reply.writeNoException();
            return true;
        }
		case 5: {
	            data.enforceInterface(descripter);
	            this.release();
	            reply.writeNoException();
	            return true;
	        }
		case 6: {
			data.enforceInterface(descripter);
			final IChatManager _result = this.getChatManager();
			reply.writeNoException();
			reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
			return true;
		}
		case 7: {
			data.enforceInterface(descripter);
            // Java evaluates arguments left to right, so the parcel is read as int, string, int,
            // and the sender must write them in that order.
            this.showNotification((data.readInt()), (data.readString()) , data.readInt());
			reply.writeNoException();
			return true;
		}
		case 8:
        {
            data.enforceInterface(descripter);
            PresenceAdapter _arg0;
            // An int of 0 marks a null presence; otherwise PresenceAdapter.CREATOR reads the
            // fields that follow.
            if ((0 != data.readInt())) {
            	_arg0 = PresenceAdapter.CREATOR.createFromParcel(data);
            }
            else {
            	_arg0 = null;
            }
            this.setPresence(_arg0);
            reply.writeNoException();
            return true;
        }
		case 9: {
		    data.enforceInterface(descripter);
		    // the argument is read but not used
		    data.readString();
		    reply.writeNoException();
            return true;
		}
		case 10: {
            data.enforceInterface(descripter);
            final byte[] _result = this.getAvatar(data.readString());
            reply.writeNoException();
            // writeByteArray writes a length before the bytes and marks a null array, so a missing
            // avatar reaches the caller as null.
            reply.writeByteArray(_result);
            return true;
        }
		case 11: {
            data.enforceInterface(descripter);
            final PrivacyListManager _result = this.getFileTransferManager();
            reply.writeNoException();
            reply.writeStrongBinder((_result != null) ? _result.asBinder() : null);
            return true;
        }
		default:
			break;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
