/*
 * On click, removes the main frame's last-added child; the frame must have at least one child.
 */
package com.cm.app.main;

import android.view.View;

final class RemoveLastViewListener
implements View.OnClickListener
{
    final HBMainScreen screen;
	
	RemoveLastViewListener(HBMainScreen hbmainscreen)
	{
		super();
		screen = hbmainscreen;
	}
	
	public final void onClick(View view)
	{
		screen.mainFrame.removeViewAt(screen.mainFrame.getChildCount() - 1);
	}
}
