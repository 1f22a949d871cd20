/*
 * TimerTask that calls HBMain.launchNextActivity on whichever thread runs it.
 */
package com.cm.app;

import java.util.TimerTask;

final class MainStartTask extends TimerTask {
	final HBMain main;

	MainStartTask(HBMain main) {
		super();
		this.main = main;
	}

	public final void run() 
	{
		main.launchNextActivity();
	}
}
