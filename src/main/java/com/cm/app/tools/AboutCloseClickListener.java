package com.cm.app.tools;

import android.view.View;

final class AboutCloseClickListener implements View.OnClickListener {
    final HBAboutActivity activity;
    
    AboutCloseClickListener(HBAboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
