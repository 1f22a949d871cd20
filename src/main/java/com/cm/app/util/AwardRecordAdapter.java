/*
 * Adapts a list of award records for a ListView, showing each record's time of day and value in a
 * non-clickable row. Positions double as item ids, and the list passed in is read directly rather
 * than copied.
 */
package com.cm.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cm.max.services.response.bean.AwardInfoBean;

import com.cm.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class AwardRecordAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<AwardInfoBean> records;

    AwardRecordAdapter(Context context, ArrayList<AwardInfoBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_no_click, null);
        TextView time = (TextView) view.findViewById(R.id.item_time);
        TextView content = (TextView) view.findViewById(R.id.item_content);
        // date is taken as epoch milliseconds and formatted as 24-hour time in the device's time
        // zone, so the calendar date is not shown.
        time.setText(new SimpleDateFormat("HH:mm:ss").format(new Date(records.get(position).date)));
        content.setText(records.get(position).value);
        return view;
    }
}
