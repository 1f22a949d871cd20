package com.cm.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.QueryVersionInfo;

import com.cm.app.dail.MyToast;
import com.cm.app.sys.HBSysSoftUpdateApp;
import com.cm.app.util.AppUtils;

/**
 * The more tab's dialogs: 3 and 4 (install the social or game app, for which no download address
 * is known) and 5 and 7 close, 6 opens the network settings; 4109 is the version server's reply.
 */
final class DialogHandler extends Handler
{
	final HBSettingScreen screen;

	DialogHandler(HBSettingScreen screen)
	{
		super();
		this.screen = screen;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (screen.dialog != null && screen.dialog.isShowing())
		{
			screen.dialog.dismiss();
		}
		switch (msg.what)
		{
		case 6:
			screen.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			break;
		case 4109:
			QueryVersionInfo info = (QueryVersionInfo) msg.obj;
			if (!info.isOperationSuccess())
			{
				new MyToast(screen, info.GetErrorDescription(info.GetLastError()));
			}
			else if (info.getUpdateVersion() > AppUtils.versionToInt(HBSystemInfo.getVersion()))
			{
				Bundle bundle = new Bundle();
				bundle.putString("key", info.getUpdateInfo());
				bundle.putString("new_version", "" + info.getUpdateVersion());
				bundle.putString("pinfo", info.getPInfo() == null ? "" : info.getPInfo());
				bundle.putString("url", info.getUpdateUrl());
				bundle.putString("describ", info.GetErrorDescription(0));
				bundle.putBoolean("remain", true);
				Intent intent = new Intent(screen, HBSysSoftUpdateApp.class);
				intent.putExtras(bundle);
				screen.startActivity(intent);
			}
			else
			{
				new MyToast(screen, "当前版本已经是最新版本");
			}
			break;
		default:
			break;
		}
	}
}
