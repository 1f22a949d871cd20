package com.cm.app.push;

import android.view.View;

/**
 * Closes the message center.
 */
final class PushCloseClickListener implements View.OnClickListener
{
	PushCloseClickListener(MaxPushActivity maxPushActivity)
	{
		super();
		this.activity=maxPushActivity;
	}
	
	final MaxPushActivity activity;
	
	@Override
	public final void onClick(View arg0)
	{
		activity.finish();
	}
}
