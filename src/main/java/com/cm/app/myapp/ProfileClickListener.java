/*
 * Dispatches clicks on Profile's buttons by view id. The charge button opens HBFillListApp with
 * CHARGE_SELF set, the unbind button opens BindPhoneApp, the left button finishes Profile, and the
 * right button opens a drop-down menu.
 */
package com.cm.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.cm.app.R;
import com.cm.app.account.BindPhoneApp;
import com.cm.app.fill.HBFillListApp;
import com.cm.app.tools.ActivityNavigator;
import com.cm.app.util.DropDownMenu;

final class ProfileClickListener implements View.OnClickListener
{
	
	ProfileClickListener(Profile profile)
	{
		this.profile=profile;
	}
	
	final Profile profile;
	
	@Override
	public final void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_charge:
			{
				Bundle bundle=new Bundle();
				bundle.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(profile, HBFillListApp.class, bundle);
				break;
			}
			case R.id.unbind_phone:
			{
				ActivityNavigator.switchActivity(profile.context, BindPhoneApp.class, null);
				break;
			}
			case R.id.btn_right_with_backage:
			{
				// The arrow animation is stopped and an up arrow shown while the menu is open;
				// ProfileMenuDismissListener puts the animation back when the menu closes.
				profile.arrowAnimation.stop();
				profile.rightButton.setImageResource(R.drawable.drop_down_menu_arrow_up);
				// The menu is built once and cached on profile, so its items and listeners are
				// never added twice. Ids 4097 to 4100 are the values ProfileMenuCallback switches
				// on.
				if(profile.contentFetcher==null)
				{
					profile.contentFetcher=new DropDownMenu(profile.context);
					profile.contentFetcher.addItem(4097, "修改密码");
					profile.contentFetcher.addItem(4098, "切换账户");
					profile.contentFetcher.addItem(4099, "刷新余额");
					profile.contentFetcher.addItem(4100, "最新优惠");
					profile.contentFetcher.setOnItemSelectedListener(profile.queryCallback);
					profile.contentFetcher.setOnDismissListener(new ProfileMenuDismissListener(this));
				}
				profile.contentFetcher.show(profile.rightButton);
				break;
			}
			case R.id.btn_left:
			{
				profile.finish();
				break;
			}
		}
	}
}
