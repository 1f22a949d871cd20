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
	 * Forwards the paid-version state to the main screen: unpaid stops outgoing calls, paid resumes
	 * them; the screen reference itself is not used.
	 */
	public final void onUnpaid()
	{
		HBMainScreen hbmainscreen = screen;
		HBMainScreen.stopCalls();
	}
	
	public final void onPaid()
	{
		HBMainScreen hbmainscreen = screen;
		HBMainScreen.resumeCalls();
	}
}
