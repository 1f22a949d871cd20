package com.cm.app.main;

import com.cm.app.util.ContactsObserver;

final class MainScreenCallback
implements ContactsObserver
{
    final HBMainScreen screen;
	
	MainScreenCallback(HBMainScreen hbmainscreen)
	{
		super();
		screen = hbmainscreen;
	}
	
	/**
	 * Forwards load start and finish to the main screen; the screen reference itself is not used.
	 */
	public final void onLoadStart()
	{
		HBMainScreen hbmainscreen = screen;
		HBMainScreen.access$1600();
	}
	
	public final void onLoadFinish()
	{
		HBMainScreen hbmainscreen = screen;
		HBMainScreen.access$1700();
	}
}
