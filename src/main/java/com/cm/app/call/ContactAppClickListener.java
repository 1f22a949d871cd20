/*
 * A click opens the MaxContactApp activity from the panel's context through ActivityNavigator,
 * passing no extras bundle.
 */
package com.cm.app.call;

import android.view.View;

import com.cm.app.tools.ActivityNavigator;

final class ContactAppClickListener implements View.OnClickListener{
    final MaxVoipDialPanel panel;

    ContactAppClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
	public final void onClick(View view) {
        ActivityNavigator.switchActivity(panel.context, MaxContactApp.class, null);
	}

}
