package com.cm.app.main;

import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;
import cm.max.webinterface.QueryVersionInfo;

import com.cm.app.R;
import com.cm.app.account.HBQueryBalance;
import com.cm.app.account.HBThankUser;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.myapp.AppMainActivity;
import com.cm.app.myapp.Profile;
import com.cm.app.sys.HBMoreDiscount;
import com.cm.app.sys.HBSaveMoneyActivity;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.tools.HBHelpActivity;
import com.cm.app.tools.HBServiceItemsActivity;
import com.cm.app.util.DialogFactory;

/**
 * Opens the entry of a row of the more tab; each row is tagged with its label.
 */
final class ItemClickListener implements View.OnClickListener
{
	final HBSettingScreen screen;

	ItemClickListener(HBSettingScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void onClick(View v)
	{
		String name = v.getTag().toString();
		Bundle bundle = new Bundle();
		if ("抢赚话费".equals(name))
		{
			ActivityNavigator.switchActivity(screen, HBMoreDiscount.class, null);
		}
		else if ("省钱助手".equals(name))
		{
			ActivityNavigator.switchActivity(screen, HBSaveMoneyActivity.class, null);
		}
		else if ("充值升级".equals(name) || "代人充值".equals(name))
		{
			if (screen.app.checkLogin(screen))
			{
				bundle.putBoolean("CHARGE_SELF", "充值升级".equals(name));
				ActivityNavigator.switchActivity(screen, HBFillListApp.class, bundle);
			}
		}
		else if ("会员中心".equals(name))
		{
			if (screen.app.checkLogin(screen))
			{
				ActivityNavigator.switchActivity(screen, Profile.class, null);
			}
		}
		else if ("查询余额".equals(name))
		{
			// The balance screen queries the balance itself.
			if (screen.app.checkLogin(screen))
			{
				ActivityNavigator.switchActivity(screen, HBQueryBalance.class, null);
			}
		}
		else if ("设置中心".equals(name))
		{
			ActivityNavigator.switchActivity(screen, HBSettingsApp.class, null);
		}
		else if ("更多应用".equals(name))
		{
			ActivityNavigator.switchActivity(screen, AppMainActivity.class, null);
		}
		else if ("巧遇交友".equals(name))
		{
			screen.launchSocialApp();
		}
		else if ("叮当游戏".equals(name))
		{
			screen.launchGameApp();
		}
		else if ("感谢名单".equals(name))
		{
			bundle.putString("title", name);
			ActivityNavigator.switchActivity(screen, HBThankUser.class, bundle);
		}
		else if ("检查更新".equals(name))
		{
			// Without the server information of this start, the version server is asked (4109).
			if (screen.app.getQueryServerInfo() != null)
			{
				screen.checkForUpdate();
			}
			else
			{
				screen.dialog = DialogFactory.showLoadingDialog(screen, false, "正在检查更新,请稍候...", true, true);
				new Thread(new QueryVersionInfo(screen.getApplicationContext(), screen.dialogHandler,
						HBSystemInfo.getAccount(screen.getApplicationContext()))).start();
			}
		}
		else if ("帮助说明".equals(name))
		{
			bundle.putString("title", "帮助中心");
			ActivityNavigator.switchActivity(screen, HBHelpActivity.class, bundle);
		}
		else if ("关于".equals(name))
		{
			String[] about = screen.getResources().getStringArray(R.array.soft_about);
			bundle.putString("key", about[0]);
			bundle.putString("title", about[1]);
			bundle.putString("qq", about[2] + about[3]);
			ActivityNavigator.switchActivity(screen, HBServiceItemsActivity.class, bundle);
		}
	}
}
