/*
 * Click listener that opens MaxPushActivity from the given HBComMessageApp, passing no extras
 * bundle.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.push.MaxPushActivity;
import com.cm.app.tools.ActivityNavigator;

final class PushClickListener implements View.OnClickListener {
    final HBComMessageApp activity;

    PushClickListener(HBComMessageApp activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        ActivityNavigator.switchActivity(this.activity, MaxPushActivity.class, null);
    }
}
