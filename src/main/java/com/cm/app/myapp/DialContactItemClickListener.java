/*
 * Handles a tap on a contact row by reading the number shown in the row's phoneTextView and
 * handing it to CallUtil to open the system dialer.
 */
package com.cm.app.myapp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.call.CallUtil;

final class DialContactItemClickListener implements AdapterView.OnItemClickListener {
    final BuyTicketActivity activity;

    DialContactItemClickListener(BuyTicketActivity buyTicketActivity) {
        activity = buyTicketActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The row view must contain a TextView with id phoneTextView; otherwise findViewById
        // returns null and the next line throws.
        TextView phone = (TextView) view.findViewById(R.id.phoneTextView);
        String to_number = phone.getText().toString();
        CallUtil.callSystemDialer(activity, to_number);

    }
}
