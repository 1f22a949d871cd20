/*
 * Handles the result of an asynchronous area lookup by storing it on the record at the given
 * position and showing it in that row.
 */
package com.cm.app.main;

import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;

import com.cm.app.util.AreaCallback;

final class AreaLookupCallback implements AreaCallback{
    final HBRecordInfo record;
    final UnMarkRecordAdapter adapter;

    AreaLookupCallback(UnMarkRecordAdapter unmarkrecordadapter, HBRecordInfo info)
    {
        adapter = unmarkrecordadapter;
        record = info;
    }

    @Override
	public final void onAreaLoaded(String result, int position)
    {
        String phone = record.phone();
        String location = result;
        if(result == null) location = "";
        adapter.getRecord(position).setArea(location);
        // Finds the row by the tag that getView gave its area view; if no view carries that tag,
        // only the record is updated.
        TextView area = (TextView)adapter.listView.findViewWithTag(phone + "area");
        if(area != null) area.setText(location);
    }
}
