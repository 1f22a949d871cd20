package com.cm.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of the settings screen: its id, texts, stored value and views.
 */
final class SettingItem
{
	final HBSettingsApp settings;
	int id;
	String title;
	String description;
	String textValue;
	boolean isSwitch;
	boolean boolValue;
	/** SharedPreferences key of the value; null for rows that open another screen */
	String prefKey;
	TextView titleView;
	TextView contentView;
	TextView valueView;
	TextView smallValueView;
	ImageView arrowView;
	ImageView switchView;
	View itemView;

	SettingItem(HBSettingsApp settings)
	{
		this.settings = settings;
	}
}
