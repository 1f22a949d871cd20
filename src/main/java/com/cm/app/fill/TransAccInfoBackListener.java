/*
 * Click listener for the title bar back button of HBTransAcckInfoApp; it finishes that activity.
 */
package com.cm.app.fill;

import android.view.View;

final class TransAccInfoBackListener implements android.view.View.OnClickListener
{

    TransAccInfoBackListener(HBTransAcckInfoApp hbtransackkinfoapp)
    {
        activity = hbtransackkinfoapp;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final HBTransAcckInfoApp activity;
}
