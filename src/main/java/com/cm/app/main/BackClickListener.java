package com.cm.app.main;

import android.app.Activity;
import android.view.View;

/**
 * The settings screen's back button: closes it with RESULT_OK, as the back key does.
 */
final class BackClickListener implements View.OnClickListener
{
	final HBSettingsApp settings;

	BackClickListener(HBSettingsApp settings)
	{
		this.settings = settings;
	}

	@Override
	public final void onClick(View v)
	{
		settings.setResult(Activity.RESULT_OK);
		settings.finish();
	}
}
