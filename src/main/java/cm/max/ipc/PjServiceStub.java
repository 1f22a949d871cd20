package cm.max.ipc;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service side of IPjService. VoipService runs in the app's own process, so a client that binds
 * it gets this very object back from asInterface.
 */
public abstract class PjServiceStub extends Binder implements IPjService {

	private static final String DESCRIPTOR = "cm.max.ipc.IPjService";

	public PjServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/** The local IPjService behind the binder; null for no binder or one of another process. */
	public static IPjService asInterface(IBinder obj) {
		return obj == null ? null : (IPjService) obj.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
