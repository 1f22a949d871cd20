/*
 * Click handler that opens the help screen from the service-items screen. It passes a fixed title
 * under the key "title" through ActivityNavigator.
 */
package com.cm.app.tools;

import android.os.Bundle;
import android.view.View;

final class AboutHelpClickListener implements View.OnClickListener {
    final HBServiceItemsActivity activity;
    
    AboutHelpClickListener(HBServiceItemsActivity aboutactivity) {
        activity = aboutactivity;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "帮助中心");
        ActivityNavigator.switchActivity(activity, HBHelpActivity.class, bundle);
    }
}
