package cm.max.voip;

import android.net.NetworkInfo.DetailedState;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cm.max.http.NetworkUtil;

import com.cm.app.HBLog;

final class NetworkHandler extends Handler {

	final VoipService service;

	NetworkHandler(VoipService vs) {
		this.service = vs;
	}

	@Override
	public final void handleMessage(Message msg) {

		// The network status comes in arg1, not in what.
		int status = msg.arg1;

		Log.i("ua.service", "on network status changed --> " + status);

		switch (status) {

		// if online, re-register if not wifi and the network is connected
		case 1:
			// On wifi nothing is done; on other networks reconnect runs only when the detailed
			// state is CONNECTED.
			if (!NetworkUtil.isWifiConnected()) {
				DetailedState state = service.getNetworkInfo()
						.getDetailedState();
				HBLog.i("未知网络状态====>" + state + " || "
						+ DetailedState.CONNECTED);
				if (state != null && state.equals(DetailedState.CONNECTED))
					service.reconnect();
			}
			break;
		// if offline, no need to re-register
		case 2:
			// The check has an empty body, so case 2 does nothing.
			if (!NetworkUtil.isWifiConnected()) {
			}
			break;

		// if failed over, always re-register
		case 3:
			service.reconnect();
			break;

		// if unknown, no need to re-register
		case 4:
			break;

		// 0 and any unknown code reconnect unless wifi is connected.
		case 0:
		default:
			if (!NetworkUtil.isWifiConnected())
				service.reconnect();
			break;
		}
		super.handleMessage(msg);
	}
}
