/*
 * Acts on the Profile drop-down item chosen, by item id. 4097 and 4098 open the password and login
 * screens. 4099 and 4100 each start a balance or newest-offer query on a new thread, with results
 * posted to profile.balanceHandler.
 */
package com.cm.app.myapp;

import cm.max.db.util.HBSystemUtil;
import cm.max.webinterface.QueryBalance;
import cm.max.webinterface.QueryNewestPreferential;

import com.cm.app.account.HBAccUpdatePwdApp;
import com.cm.app.account.UserLoginApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;
import com.cm.app.util.DropDownItem;
import com.cm.app.util.OnItemSelectedListener;

final class ProfileMenuCallback implements OnItemSelectedListener
{
	ProfileMenuCallback(Profile profile)
	{
		super();
		this.profile=profile;
	}
	
	final Profile profile;
	
	@Override
	public final void onItemSelected(DropDownItem item)
	{
		switch(item.getId())
		{
			case 4097:
			{
				ActivityNavigator.switchActivity(profile.context, HBAccUpdatePwdApp.class,
						null);
				break;
			}
			case 4098:
			{
				ActivityNavigator.switchActivity(profile.context,UserLoginApp.class,null);
				break;
			}
			case 4099:
			{
				// Shows a loading text first; the query is given the SIM IMSI read through
				// HBSystemUtil.
				Profile.showLoadingText(profile);
				QueryBalance queryControl=new QueryBalance(
						profile.getApplicationContext(),
						profile.balanceHandler,
						HBSystemUtil.simImsi(profile.context));
				new Thread(queryControl).start();
				
				break;
			}
			case 4100:
			{
				// The dialog is kept in balanceHelper so that ProfileResultHandler can dismiss it
				// when message 4160 arrives.
				profile.balanceHelper = DialogFactory.showLoadingDialog(profile.context, false, "正在处理,请稍候...", true, true);
				QueryNewestPreferential newestPContentControl=new QueryNewestPreferential(profile.context,profile.balanceHandler);
				new Thread(newestPContentControl).start();
				
			}
			default:
			{
				break;
			}
		}
	}
}
