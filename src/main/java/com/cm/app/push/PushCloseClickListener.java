/*
 * Finishes whichever Activity it was built with on any click; MaxPushActivity and MaxPushDialog
 * both use it.
 */
package com.cm.app.push;

import android.app.Activity;
import android.view.View;

/**
 * Closes the message center or a message.
 */
final class PushCloseClickListener implements View.OnClickListener
{
	PushCloseClickListener(Activity maxPushActivity)
	{
		super();
		this.activity=maxPushActivity;
	}
	
	final Activity activity;
	
	@Override
	public final void onClick(View arg0)
	{
		activity.finish();
	}
}
