/*
 * Turns cancelling a dialog into a Back key press (key code 4) on the held activity, so the
 * activity's own Back handling runs.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener
{

	public ActivityCancelListener(Activity activity)
	{
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog)
	{
		activity.onKeyDown(4, null);
	}

	Activity activity;
}
