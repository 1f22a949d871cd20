package com.cm.app.myapp;

import java.util.TimerTask;

/**
 * Timer task that starts the profile's arrow animation when it fires.
 */
final class ProfileAnimationTask extends TimerTask
{
	
	final Profile profile;
	
	ProfileAnimationTask(Profile profile)
	{
		super();
		this.profile=profile;
	}
	
	@Override
	public final void run()
	{
		// Fires on the Timer's thread; the animation is started on the UI thread.
		profile.runOnUiThread(profile.arrowAnimation::start);
	}
}
