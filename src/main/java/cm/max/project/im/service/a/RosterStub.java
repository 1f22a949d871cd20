/*
 * Turns incoming roster transactions into calls on the Roster methods a subclass implements, then
 * writes results into the reply. Contacts and presences travel as Parcelables behind an int flag,
 * 1 when an object follows and 0 for null, while users, groups and address arrays travel as
 * strings. Listener registration and removal take the caller's binder and wrap it through
 * IIMRosterListenerStub.asInterface so the subclass works with the listener interface.
 */
package cm.max.project.im.service.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;
import cm.max.project.im.service.PresenceAdapter;

import java.util.List;

public abstract class RosterStub extends Binder implements Roster {

	public RosterStub() {
		// Attaching the descriptor lets queryLocalInterface in a same-process client find this
		// object and call it directly instead of through a transaction.
		this.attachInterface(this, "cm.max.project.im.service.aidl.IRoster");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString("cm.max.project.im.service.aidl.IRoster");
			return true;

		case 1: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.lang.String _arg1;
			_arg1 = data.readString();
			String[] _arg2;
			// The address array arrives as a length followed by its strings; createStringArray
			// gives null when the sender wrote a null array.
			_arg2 = data.createStringArray();
			Contact _result = this.getContact(_arg0, _arg1, _arg2);
			reply.writeNoException();
			// Example: a found contact gives a reply of exception header, 1, then the contact
			// fields, while no match gives exception header then 0, so the caller reads the flag
			// before any fields.
			if ((_result != null)) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks this write as a method result rather than an
				// argument.
				_result.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}

		case 2: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			Contact _arg0;
			// Mirrors the result encoding: a nonzero flag means Contact fields follow and are
			// rebuilt with Contact.CREATOR.
			if ((0 != data.readInt())) {
				_arg0 = (Contact) cm.max.project.im.service.Contact.CREATOR
						.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.addContact(_arg0);
			reply.writeNoException();
			return true;
		}

		case 3: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			Contact _result = this.findContact(_arg0);
			reply.writeNoException();
			if ((_result != null)) {
				reply.writeInt(1);
				_result.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}

		case 4: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.lang.String _arg1;
			_arg1 = data.readString();
			this.updateContactGroup(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}

		case 5: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.removeContact(_arg0);
			reply.writeNoException();
			return true;
		}

		case 6: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.lang.String _arg1;
			_arg1 = data.readString();
			this.renameGroup(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}

		case 7: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			java.lang.String _arg1;
			_arg1 = data.readString();
			this.addContactToGroup(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}

		case 8: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			List<Contact> _result = this.getAllContacts();
			reply.writeNoException();
			// The list goes out as a count and one entry per contact, to be rebuilt with a
			// Parcelable creator on the caller's side.
			reply.writeTypedList(_result);
			return true;
		}

		case 9: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.util.List<String> _result = this.getGroupNames();
			reply.writeNoException();
			reply.writeStringList(_result);
			return true;
		}

		case 10: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			java.lang.String _arg0;
			_arg0 = data.readString();
			PresenceAdapter _result = this.getPresence(_arg0);
			reply.writeNoException();
			if ((_result != null)) {
				reply.writeInt(1);
				_result.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}

		case 11: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			IIMRosterListener _arg0;
			// Reads the listener binder written by the caller; a null binder gives a null
			// listener.
			_arg0 = IIMRosterListenerStub.asInterface(data
					.readStrongBinder());
			this.addRosterListener(_arg0);
			reply.writeNoException();
			return true;
		}

		case 12: {
			data.enforceInterface("cm.max.project.im.service.aidl.IRoster");
			IIMRosterListener _arg0;
			_arg0 = IIMRosterListenerStub.asInterface(data
					.readStrongBinder());
			this.removeRosterListener(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Other codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
