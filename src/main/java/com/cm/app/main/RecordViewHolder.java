/*
 * Holds the views of one unmarked-record row, so the adapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package com.cm.app.main;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder
{
    TextView nickname;
    ImageView typeIcon;
    TextView typeText;
    public TextView area;
    TextView talkTime;
    public TextView number;
    ImageView smallTypeIcon;
    final HBUnMarkRecordActivity activity;

    RecordViewHolder(HBUnMarkRecordActivity activity) {
        super();
        this.activity = activity;

    }
}
