package com.cm.app.myapp;

import java.util.TimerTask;

/**
 * Timer task fired after menu dismissal that restarts the arrow animation.
 */
final class ProfileArrowResetTask extends TimerTask
{
	ProfileArrowResetTask(ProfileMenuDismissListener dismissListener)
	{
		super();
		this.dismissListener=dismissListener;
	}
	
	final ProfileMenuDismissListener dismissListener;
	
	@Override
	public final void run()
	{
		// Reads arrowAnimation when the task fires, so it uses the drawable set in onDismiss; the
		// animation is started on the UI thread.
		Profile profile = dismissListener.clickListener.profile;
		profile.runOnUiThread(profile.arrowAnimation::start);
	}
}
