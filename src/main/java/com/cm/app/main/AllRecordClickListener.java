/*
 * Click handler that opens the unmarked-record screen with no extras, then hides the main screen's
 * mark prompt.
 */
package com.cm.app.main;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

final class AllRecordClickListener
implements View.OnClickListener
{
    final HBMainScreen screen;
	
	AllRecordClickListener(HBMainScreen hbmainscreen)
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
