package cm.max.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

/**
 * Hands each change of connectivity to the service's NetworkHandler, the status in arg1: 1 online,
 * 2 offline, 3 failed over, 4 unknown, 0 other.
 */
final class NetworkReceiver extends BroadcastReceiver {

	final VoipService service;

	NetworkReceiver(VoipService vs) {
		this.service = vs;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (isInitialStickyBroadcast()) {
			return;
		}
		NetworkInfo info = service.getNetworkInfo();
		Message msg = service.networkHandler.obtainMessage();
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			msg.arg1 = 2;
		} else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false)) {
			msg.arg1 = 3;
		} else if (info == null) {
			msg.arg1 = 4;
		} else if (info.isConnected()) {
			msg.arg1 = 1;
		}
		msg.sendToTarget();
	}
}
