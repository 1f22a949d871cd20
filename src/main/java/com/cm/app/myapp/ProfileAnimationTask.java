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
		// Runs on the Timer's thread, not the UI thread.
		profile.arrowAnimation.start();
	}
}
