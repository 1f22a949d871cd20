/*
 * Handles the messages sent to the handler given to the network error dialog. Message 1 dismisses
 * the dialog and opens the system wireless settings, falling back to the settings app's
 * WirelessSettings component when the action has no activity. Message 2 only dismisses the dialog.
 */
package cm.max.netlaunch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

final class WirelessSettingsHandler extends Handler
{
  final RequestLauncher launcher;

  WirelessSettingsHandler(RequestLauncher launcher)
  {
      this.launcher = launcher;
  }
  
  public void handleMessage(Message message)
  {
      switch (message.what)
      {
          case 1:
        	// BadTokenException is caught because the dialog's window may already be gone.
        	if (launcher.dialog != null && launcher.dialog.isShowing()) {
				try {
					launcher.dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
            // The launcher's context must be an Activity for this cast to succeed.
            try {
            ((Activity)launcher.context).startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
            } catch (ActivityNotFoundException ex) {
            ComponentName componentName = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			// The fallback is started only if it resolves; otherwise nothing opens.
			if (intent.resolveActivity(launcher.context.getPackageManager()) != null) {
				launcher.context.startActivity(intent);
			}
            }
            break;
        case 2:
        	if (launcher.dialog != null && launcher.dialog.isShowing()) {
				try {
					launcher.dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
            break;
            default:
        }
        super.handleMessage(message);
        return;
    }
}
