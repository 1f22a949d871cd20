package cm.max.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The VoIP service's binder interface. The names do not tell what the methods do: ServiceBinder maps
 * each one to a VoipService call (getState logs out, putEntry places a call, getLevel answers,
 * getStatusCode hangs up, isReady tells whether the library is in place, reset restarts it...).
 */
public interface IPjService extends IInterface {

	int getState() throws RemoteException;

	int setLabel(int num, String name) throws RemoteException;

	int setEntry(String account, int codeId) throws RemoteException;

	int putEntry(String toURI, String callNumber) throws RemoteException;

	String getLabel(int statusCode) throws RemoteException;

	int getLevel(int callId) throws RemoteException;

	boolean isActive() throws RemoteException;

	int getCount(int callId) throws RemoteException;

	boolean isRunning() throws RemoteException;

	int getStatusCode(int callId) throws RemoteException;

	boolean isReady() throws RemoteException;

	boolean isEnabled() throws RemoteException;

	void reset() throws RemoteException;

	String getName() throws RemoteException;
}
