/*
 * Toggles a row's extra panel. A hidden panel makes this position the adapter's expanded one, a
 * shown panel clears it to -1, and notifyDataSetChanged has getView redraw every row, which
 * collapses any other open one.
 */
package com.cm.app.contact;

import android.view.View;
import android.widget.LinearLayout;

final class ExpandClickListener implements View.OnClickListener {
    final CallRecordAdapter adapter;
    final LinearLayout panel;
    final int position;

    ExpandClickListener(CallRecordAdapter adapter, LinearLayout panel, int position) {
        this.adapter = adapter;
        this.panel = panel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (panel.getVisibility() == View.GONE) {
            adapter.expandedPosition = position;
            adapter.notifyDataSetChanged();
        } else {
            adapter.expandedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }
}
