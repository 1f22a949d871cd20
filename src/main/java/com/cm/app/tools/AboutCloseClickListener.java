/*
 * Click handler that closes the service-items screen it was built for by finishing that activity.
 */
package com.cm.app.tools;

import android.view.View;

final class AboutCloseClickListener implements View.OnClickListener {
    final HBServiceItemsActivity activity;
    
    AboutCloseClickListener(HBServiceItemsActivity aboutactivity) {
        activity = aboutactivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
