/*
 * Click handler that closes the help screen it was built for by finishing that activity.
 */
package com.cm.app.tools;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
    final HBHelpActivity activity;
    
    HelpCloseClickListener(HBHelpActivity helpactivity) {
        activity = helpactivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
