package com.cm.app.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

/**
 * Results of the settings dialogs: 17 the chosen dial mode (arg1), 34 and 35 the entered IP
 * prefix or area code (obj).
 */
final class SettingsHandler extends Handler
{
	final HBSettingsApp settings;

	SettingsHandler(HBSettingsApp settings)
	{
		super();
		this.settings = settings;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		SettingItem item = settings.itemMap.get(msg.what);
		switch (msg.what)
		{
		case 17:
			HBSettingsApp.savePref(settings, item.prefKey, msg.arg1);
			item.description = settings.getItemDescription(17);
			item.contentView.setText(item.description);
			break;
		case 34:
		case 35:
			String value = (String) msg.obj;
			HBSettingsApp.savePref(settings, item.prefKey, value);
			item.textValue = value;
			// The area code shows in the small value view, as addSection shows it.
			TextView valueView = msg.what == 35 ? item.smallValueView : item.valueView;
			valueView.setVisibility(View.VISIBLE);
			valueView.setText(value);
			break;
		default:
			break;
		}
	}
}
