/*
 * Handles the discount screen's top bar. The left button closes the screen. The right text button
 * opens the self top-up list when an account is stored, or the registration screen otherwise.
 */
package com.cm.app.main;

import android.os.Bundle;
import android.view.View;

import cm.max.db.conf.HBSystemInfo;

import com.cm.app.R;
import com.cm.app.account.UserRegisterApp;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;

final class TopBarClickListener
implements View.OnClickListener
{
    final NewestDiscountApp app;
	
	TopBarClickListener(NewestDiscountApp newestdiscountapp)
	{
		super();
		app = newestdiscountapp;
	}
	
	public final void onClick(View view)
	{
		Bundle bundle;
		switch(view.getId())
		{
		case R.id.btn_left: 
			app.finish();
			return;
			
		case R.id.btn_right_txt: 
			// Null and empty accounts both count as not registered, so both lead to registration.
			if((HBSystemInfo.getAccount(app.getApplicationContext()) != null) && 
					(!"".equals(HBSystemInfo.getAccount(app.getApplicationContext())))) {
	           bundle = new Bundle();
	           bundle.putBoolean("CHARGE_SELF", true);
	           ActivityNavigator.switchActivity(app, HBFillListApp.class, bundle);
			} else 		
				ActivityNavigator.switchActivity(app, UserRegisterApp.class, null);
			break;
        default:
        	break;
		}
       
	}
}
