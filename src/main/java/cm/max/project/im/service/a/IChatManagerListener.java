package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface for new chats; remote instances are reached through ChatManagerListenerProxy.
 */
public interface IChatManagerListener extends IInterface {
	/**
	 * Called back when a chat is created. The Listener is registered with
	 * the ChatManager
	 * 
	 * @param chat
	 * @param locally
	 */
	public void onChatCreated(IChat chat, boolean locally)
			throws RemoteException;
}
