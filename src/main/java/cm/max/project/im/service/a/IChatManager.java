package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;

import java.util.List;

/**
* Manager for (incoming) Chats.
* The incoming Chats are notified via the
* {@link IChatManagerListener}, which
* can be registered with this Manager.
*/
public interface IChatManager extends IInterface {

	/**
	 * Creates a new Chat with the given Contact.
	 * The given MessageListener receives events
	 * for this Chat.
	 *
	 * @param with     - Contact
	 * @param listener - MessageListener
	 */
	public IChat createChat(final Contact with,
			final MessageListener listener) throws RemoteException;

	/**
	 * Sent as code 2, with no listener binder in the parcel.
	 */
	public IChat createChat(final Contact with) throws RemoteException;

	/**
	 * Sent as code 3; the stub turns the binder back into an IChat with ChatStub.asInterface.
	 */
	public void registerChat(IChat chat) throws RemoteException;

	/**
	 * This method unregisters a Chat.
	 *
	 * @param chat
	 */
	public void unregisterChat(IChat chat) throws RemoteException;

	public void addChatManagerListener(IChatManagerListener listener) throws RemoteException;

	public void removeManagerListener(IChatManagerListener listener) throws RemoteException;

    /**
     * The stub writes this list with writeTypedList, so elements must be Parcelable.
     */
    public List getChats() throws RemoteException;
}
