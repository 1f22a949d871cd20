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

        // The area is stored on the record held since query time, so it stays correct even if the
        // list changed meanwhile.
        record.setArea(area);

        TextView areaView = (TextView) adapter.listView.findViewWithTag(phone + "area");
        if (areaView != null) {
            areaView.setText(area);
        }
    }
}
