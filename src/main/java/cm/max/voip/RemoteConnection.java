package cm.max.voip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import cm.max.ipc.PjServiceStub;

/**
 * Publishes the binder into VoipProxy's static field so all proxies see it, and notifies the
 * creating proxy's handler.
 */
final class RemoteConnection implements ServiceConnection {

	final VoipProxy proxy;
	
	RemoteConnection(VoipProxy vp) {
		this.proxy = vp;
	}

	@Override
	public final void onServiceConnected(ComponentName className,
			IBinder service) {

		// This is called when the connection with the service has been
		// established, giving us the service object we can use to
		// interact with the service. We are communicating with our
		// service through an IDL interface, so get a client-side
		// representation of that from the raw service object.
		VoipProxy.remote = PjServiceStub.asInterface(service);
		
		// notify the handler that the service is connected
		if (proxy.handler != null) {
				Message msg = new Message();
				// 4353 is the same "connected" code that VoipProxy sends when the service is
				// already bound.
				msg.what = 4353;
				proxy.handler.sendMessage(msg);
		}

	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected -- that is, its process crashed.
		VoipProxy.remote = null;
	}

};
