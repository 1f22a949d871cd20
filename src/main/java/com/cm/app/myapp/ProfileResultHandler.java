/*
 * Turns the results of Profile's balance and newest-offer queries into UI updates. Message 4127
 * carries a QueryBalance. On success it fills the money, level and points views and refreshes the
 * level progress through Profile's static helpers; otherwise it shows the fail reason in a confirm
 * dialog. Message 4160 carries a QueryNewestPreferential: it closes the balanceHelper loading
 * dialog and, on success, opens NewestDiscountApp. Any other message code is ignored.
 */
package com.cm.app.myapp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cm.max.webinterface.QueryBalance;
import cm.max.webinterface.QueryNewestPreferential;

import com.cm.app.main.NewestDiscountApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DialogFactory;

final class ProfileResultHandler extends Handler
{
	
	ProfileResultHandler(Profile profile)
	{
		super();
		this.profile=profile;
	}
	
	final Profile profile;
	
	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
			case 4127:
			{
				QueryBalance queryControl=(QueryBalance)message.obj;
				if(queryControl.isOperationSuccess())
				{
					// currentPoints must be set before updateProgress and the point views
					// read it.
					profile.currentPoints=queryControl.getAlreadyCharge();
					profile.leaveMoneyText.setText(queryControl.getLeaveMoney()+"元");
					profile.presentMoneyText.setText(queryControl.getPresentMoney()+"元");
					// clampLevel maps the server's level to an index into levelNames.
					profile.currentLevelText.setText(profile.levelNames[Profile.clampLevel(queryControl.getUserLevel())]+"用户");
					profile.alreadyChargeText.setText(profile.currentPoints+"元");
					profile.progressPointText.setText(profile.currentPoints+"元");
					// The level info from this reply is parsed before the three display helpers
					// run.
					Profile.parseThresholds(profile, queryControl.getLevelInfo());
					Profile.updateProgress(profile);
					Profile.showThresholds(profile);
					Profile.showNextLevelInfo(profile);
				}
				else
				{
					DialogFactory.showConfirmDialog(profile.context, null, null, queryControl.GetFailReason(), null, null, Dialog.BUTTON_POSITIVE, -2);
				}
				break;
			}
			case 4160:
			{
				// The dialog is closed for both outcomes. A BadTokenException from dismissing a
				// window that is gone is only printed.
				if(profile.balanceHelper!=null&&profile.balanceHelper.isShowing())
				{
					try
					{
						profile.balanceHelper.dismiss();
					}
					catch(WindowManager.BadTokenException badTokenException)
					{
						badTokenException.printStackTrace();
					}
				}
				QueryNewestPreferential newestPCE=(QueryNewestPreferential)message.obj;
				if(newestPCE.isOperationSuccess())
				{
					new Bundle();
					Bundle bundle=new Bundle();
			         bundle.putString("key", newestPCE.GetErrorDescription(newestPCE.GetLastError()));
			         bundle.putString("imageUrl", newestPCE.getImageUrl());
					bundle.putString("title", "最新优惠");
					// The screen receives the description text, image URL and title. A failed
					// query only closes the dialog.
					ActivityNavigator.switchActivity(profile.context, NewestDiscountApp.class, bundle);
				}
				break;
			}
		}
			
		
	}
	
}
