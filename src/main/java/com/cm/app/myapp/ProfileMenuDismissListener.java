/*
 * When the menu closes, the animated arrow is restored on rightButton and profile.arrowAnimation
 * is replaced with the new drawable. ProfileArrowResetTask is then scheduled to start it after 500
 * ms.
 */
package com.cm.app.myapp;

import android.graphics.drawable.AnimationDrawable;
import android.widget.PopupWindow;

import com.cm.app.R;

import java.util.Timer;

final class ProfileMenuDismissListener implements PopupWindow.OnDismissListener
{
	
	ProfileMenuDismissListener(ProfileClickListener clickListener)
	{
		this.clickListener=clickListener;
	}
	
	final ProfileClickListener clickListener;
	
	@Override
	public final void onDismiss()
	{
		clickListener.profile.rightButton.setImageResource(R.anim.anim_drop_down_menu_arrow);
		// The cast requires the image set just above to be an AnimationDrawable.
		clickListener.profile.arrowAnimation=(AnimationDrawable)clickListener.profile.rightButton.getDrawable();
		Timer arrowTimer=new Timer();
		ProfileArrowResetTask resetTask=new ProfileArrowResetTask(this);
		// The animation restarts 500 ms later, through a new Timer.
		arrowTimer.schedule(resetTask, 500);
	}
}
