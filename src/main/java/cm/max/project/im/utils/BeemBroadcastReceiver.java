package cm.max.project.im.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Registered by a screen for "BeemConnectionClosed": the IM connection is gone, so the screen, which
 * can send nothing more, says so and closes.
 */
public class BeemBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Toast.makeText(context, "IM连接已断开", Toast.LENGTH_SHORT).show();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
