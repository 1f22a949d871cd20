package com.cm.app.contact;

import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;

import com.cm.app.util.AreaCallback;

/**
 * Stores a queried area on the record and shows it if the tagged view is still visible.
 */
final class AreaLoadCallback implements AreaCallback {
    final CallRecordAdapter adapter;
    final HBRecordInfo record;

    AreaLoadCallback(CallRecordAdapter adapter, HBRecordInfo record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onAreaLoaded(String area, int position) {

        String phone = record.phone();

        // A null area becomes "" so setText and setArea never get null.
        if (area == null)
            area = "";

        // The record is fetched again by position; if the list changed since the query, the area
        // goes on whichever record now sits there.
        HBRecordInfo record_clone = adapter.getRecord(position);
        record_clone.setArea(area);

        TextView areaView = (TextView) adapter.listView.findViewWithTag(phone + "area");
        if (areaView != null) {
            areaView.setText(area);
        }
    }
}
