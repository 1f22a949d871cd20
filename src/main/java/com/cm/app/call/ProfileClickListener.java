/*
 * Opens the Profile screen on click, but only when checkLogin returns true for the panel;
 * otherwise this listener does nothing more.
 */
package com.cm.app.call;

import android.view.View;

import cm.max.project.im.MaxApplication;

import com.cm.app.myapp.Profile;
import com.cm.app.tools.ActivityNavigator;

final class ProfileClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	ProfileClickListener(MaxVoipDialPanel p) {
		panel = p;
	}
	
	public void onClick(View view) {
		if(MaxApplication.getInstance().checkLogin(panel))
			ActivityNavigator.switchActivity(panel, Profile.class, null);
	}
}
