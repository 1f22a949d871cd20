package com.cm.app.main;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

/**
 * The gear button of the more tab opens the settings.
 */
final class MoreButtonListener implements View.OnClickListener
{
	final HBSettingScreen screen;

	MoreButtonListener(HBSettingScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void onClick(View v)
	{
		ActivityNavigator.switchActivity(screen, HBSettingsApp.class, null);
	}
}
