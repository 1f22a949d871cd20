package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * This interface define the callback for the connection.
 */
public interface IIMConnectionListener extends IInterface {

	/**
	 * Signal that the service is connected to jabber server.
	 *
	 * @throws RemoteException
	 */
	public void onConnected() throws RemoteException;

	/**
	 * Signal that the service is disconnected from jabber server.
	 *
	 * @throws RemoteException
	 */
	public void onDisconnected() throws RemoteException;

	/**
	 * Signal that the service is reconnecting to jabber server.
	 *
	 * @throws RemoteException
	 */
	public void onReconnecting() throws RemoteException;

	/**
	 * Signal that the user has been correctly authenticated on the jabber server.
	 *
	 * @throws RemoteException
	 */
	public void onAuthenticated() throws RemoteException;

	/**
	 * Signal that the user've broadcast some new status message.
	 *
	 * @throws RemoteException
	 */
	public void onStatusChanged(String msg) throws RemoteException;

	/**
	 * Signal that an error was thrown from the service.
	 *
	 * @throws RemoteException
	 *
	 */
	public void onErrorCode(final int code) throws RemoteException;
}
