/*
 * Click handler that opens the unmarked-record screen without extras, then hides the main screen's
 * mark prompt.
 */
package com.cm.app.main;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

final class UnMarkShortcutClickListener
implements View.OnClickListener
{
    final HBMainScreen screen;
	
	UnMarkShortcutClickListener(HBMainScreen hbmainscreen)
	{
		super();
		screen = hbmainscreen;
	}
	
	public final void onClick(View view)
	{
		ActivityNavigator.switchActivity(screen.context, HBUnMarkRecordActivity.class, null);
		screen.hideMarkPrompt();
	}
}
