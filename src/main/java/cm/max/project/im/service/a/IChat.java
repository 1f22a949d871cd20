/*
 * Declares the chat operations exchanged across processes. ChatStub receives them and ChatProxy
 * sends them, each as its own transaction code, so every method may throw RemoteException when the
 * binder call fails.
 */
package cm.max.project.im.service.a;

import android.os.IInterface;
import android.os.RemoteException;

import cm.max.project.im.service.Contact;
import cm.max.project.im.service.Message;

import java.util.List;

/*
 *
 *   Interface for a chat
 *
 */
public interface IChat extends IInterface {

    void sendMessage(final Message message) throws RemoteException;

    void addListener(final MessageListener listener) throws RemoteException;

    void removeListener(final MessageListener listener) throws RemoteException;

    List getMessages() throws RemoteException;

    String getThreadId() throws RemoteException;

    void sendText(final String msg) throws RemoteException;

    Contact getContact() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    boolean isActive() throws RemoteException;

}
