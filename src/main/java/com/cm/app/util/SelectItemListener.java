/*
 * Moves the highlighted choice of a list dialog to the tapped row and redraws the list.
 */
package com.cm.app.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class SelectItemListener implements AdapterView.OnItemClickListener {
    final ListView listView;

    SelectItemListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list's adapter must be a SelectableListAdapter or the cast throws; position counts
        // any header rows, and the choice dialogs add none.
        SelectableListAdapter lAdapter = (SelectableListAdapter) listView.getAdapter();
        lAdapter.setSelectedPosition(position);
        lAdapter.notifyDataSetChanged();
    }
}
