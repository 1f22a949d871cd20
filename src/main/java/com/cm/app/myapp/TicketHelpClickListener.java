/*
 * Shows a confirmation dialog about ticket booking when the attached view is clicked. The dialog's
 * body text comes from the buy_ticket_dialog_content string resource.
 */
package com.cm.app.myapp;

import android.view.View;

import com.cm.app.R;
import com.cm.app.util.DialogFactory;

final class TicketHelpClickListener implements View.OnClickListener {
    final BuyTicketActivity activity;

    TicketHelpClickListener(BuyTicketActivity buyTicketActivity) {
        activity = buyTicketActivity;
    }

    @Override
    public final void onClick(View v) {
        DialogFactory.showConfirmDialog(
                activity,
                null,
                "订票说明",
                activity.getResources().getString(
                        R.string.buy_ticket_dialog_content), "我知道了", null, 0,
                -1);
    }
}
