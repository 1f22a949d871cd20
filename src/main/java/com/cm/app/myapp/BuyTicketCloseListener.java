/*
 * Closes the ticket-buying screen whenever the attached view is clicked, by calling finish on the
 * activity it was built with.
 */
package com.cm.app.myapp;

import android.view.View;

final class BuyTicketCloseListener implements View.OnClickListener {
    final BuyTicketActivity activity;

    BuyTicketCloseListener(BuyTicketActivity buyTicketActivity) {
        activity = buyTicketActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
