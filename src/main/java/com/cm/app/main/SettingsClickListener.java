package com.cm.app.main;

import android.view.View;

import com.cm.app.R;
import com.cm.app.call.HBFastCallSetting;
import com.cm.app.sys.HBDefaultSetting;
import com.cm.app.sys.HBSkinSetting;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

/**
 * A tap on a settings row, tagged with its SettingItem: a switch flips and is saved at once; the
 * dial mode and the IP prefix and area code ask in a dialog, whose result goes to SettingsHandler;
 * the other rows open their screens.
 */
final class SettingsClickListener implements View.OnClickListener
{
	final HBSettingsApp settings;

	SettingsClickListener(HBSettingsApp settings)
	{
		this.settings = settings;
	}

	@Override
	public final void onClick(View v)
	{
		SettingItem item = (SettingItem) v.getTag();
		if (item.isSwitch)
		{
			item.boolValue = !item.boolValue;
			HBSettingsApp.savePref(settings, item.prefKey, item.boolValue);
			item.switchView.setBackgroundResource(item.boolValue ? R.drawable.btn_settings_switch_sel
					: R.drawable.btn_settings_switch);
			// The IP prefix and area code only count while smart IP dialling is on.
			if (item.id == 33)
			{
				settings.setItemsEnabled(item.boolValue);
			}
			return;
		}
		switch (item.id)
		{
		case 17:
			DialogFactory.showSingleChoiceDialog(settings, settings.settingsHandler, item.title,
					settings.dialModeNames, 17);
			break;
		case 34:
		case 35:
			DialogFactory.showInputDialog(settings, settings.settingsHandler, item.title, item.textValue, item.id);
			break;
		case 19:
			ActivityNavigator.switchActivity(settings, HBFastCallSetting.class, null);
			break;
		case 21:
			ActivityNavigator.switchActivity(settings, HBDefaultSetting.class, null);
			break;
		case 81:
			ActivityNavigator.switchActivity(settings, HBSkinSetting.class, null);
			break;
		default:
			break;
		}
	}
}
