/*
 * Closes the main activity whenever the attached view is clicked, by calling finish on the stored
 * activity.
 */
package com.cm.app.myapp;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AppMainActivity activity;

    FinishClickListener(AppMainActivity forActivity) {
        activity = forActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
