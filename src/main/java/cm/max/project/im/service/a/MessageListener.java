package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.Message;

/**
 * Callback interface for chats; methods may be invoked across processes and so throw
 * RemoteException.
 */
public interface MessageListener extends IInterface {

	/**
	 * A incoming chat has been created
	 * 
	 * @param chat the chat object
	 */
	public abstract void onChatCreated(IChat chat)
			throws RemoteException;

	/**
	 * The message is received from the incoming chat
	 * 
	 * @param chat the chat object
	 * @param msg the message received
	 */
	public abstract void onMessageReceived(IChat chat, Message msg)
			throws RemoteException;

}
