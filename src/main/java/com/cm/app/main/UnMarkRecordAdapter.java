/*
 * List adapter for records awaiting a rating in the unmarked-record activity. getView binds each
 * row through a holder kept in the row's tag. It shows the name or number, the time, a default
 * avatar and a rating button. The area comes from the application's cached phone location or,
 * failing that, an asynchronous lookup whose callback writes into the record and the tagged view.
 * The list is held by reference, so the caller and the adapter share its entries.
 */
package com.cm.app.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.db.conf.HBRecordInfo;
import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.util.AreaQueryManager;

import java.util.List;

public final class UnMarkRecordAdapter extends BaseAdapter
{
    final HBUnMarkRecordActivity activity;
    /**
     * The area callback uses this to find a row by its tag.
     */
    ListView listView;
    private List records;
    private LayoutInflater inflater;

    public UnMarkRecordAdapter(HBUnMarkRecordActivity activity, List arrayList, ListView listView) {
        super();
        this.activity = activity;
        this.records = arrayList;
        this.listView = listView;
    }

    public final HBRecordInfo getRecord(int index) {
        return (HBRecordInfo)records.get(index);
    }

    public final List getRecords() {
        return records;
    }

    public final int getCount() {
        return records.size();
    }

    public final Object getItem(int position) {
        return (HBRecordInfo)records.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * The current holder is also written to the activity's recordPanel field, which each call
     * overwrites.
     */
    public final View getView(final int position, View view, ViewGroup parent) {
        HBRecordInfo info = (HBRecordInfo)records.get(position);
        // A new row is inflated without a parent and its child views are looked up once; recycled
        // rows take the holder from their tag instead.
        if (view == null) {
            inflater = (LayoutInflater)activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            activity.recordPanel = new RecordViewHolder(activity);
            view = inflater.inflate(R.layout.un_mark_allrecord_list, null);
            activity.recordPanel.nickname = (TextView)view.findViewById(R.id.callrecord_nickname);
            activity.recordPanel.typeIcon = (ImageView)view.findViewById(R.id.img_callrecord_type);
            activity.recordPanel.typeText = (TextView)view.findViewById(R.id.text_callrecord_type);
            activity.recordPanel.number = (TextView)view.findViewById(R.id.callrecord_num);
            activity.recordPanel.talkTime = (TextView)view.findViewById(R.id.talk_time);
            activity.recordPanel.area = (TextView)view.findViewById(R.id.area);
            activity.recordPanel.smallTypeIcon = (ImageView)view.findViewById(R.id.small_callrecord_type);

            view.setTag(activity.recordPanel);
        } else {
            activity.recordPanel = (RecordViewHolder)view.getTag();
        }

        // Rows alternate shades: even positions get light grey 241, odd ones a slightly darker
        // 233.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(241, 241, 241));
        } else
            view.setBackgroundColor(Color.rgb(233, 233, 233));

        //设置名称或号码
        String s = info.name();
        if (s == null) s = "";
        String s1 = info.phone();
        // Without a name, the number fills the main line and the second line is hidden; with a
        // name, the number moves to the second line.
        if (s.equals("")) {
            activity.recordPanel.nickname.setText(s1);
            activity.recordPanel.typeText.setVisibility(View.GONE);
        } else {
            activity.recordPanel.nickname.setText(s);
            activity.recordPanel.typeText.setVisibility(View.VISIBLE);
            activity.recordPanel.typeText.setText(s1);
        }

        //设置评价事件
        ((TextView)view.findViewById(R.id.mark)).setOnClickListener(new MarkClickListener(this, position));

        //设置通话时间
        String time = info.timeDescription();
        ((TextView)view.findViewById(R.id.callrecord_time)).setText(time);

        //设置号码头像
        activity.recordPanel.typeIcon.setBackgroundResource(R.drawable.btn_default_user);

        String realPhone = s1;
        if(realPhone.length() == 16 || realPhone.length() == 17){
            realPhone = realPhone.substring(5, realPhone.length());
        }

        // When no location is cached, the area is blanked and tagged with the phone plus "area",
        // so the lookup callback can find this row. Blanking also clears stale text a recycled row
        // may still show.
        if (MaxApplication.getInstance().getPhoneLocation(info.phone()) == null) {
            activity.recordPanel.area.setText("");
            activity.recordPanel.area.setTag(info.phone() + "area");

            AreaQueryManager.getInstance().queryArea(activity.context, info.phone(), position, new AreaLookupCallback(this, info));
        } else {
            // Clearing the tag keeps an earlier pending lookup for this recycled row from writing
            // into it.
            activity.recordPanel.area.setTag(null);
            activity.recordPanel.area.setText(MaxApplication.getInstance().getPhoneLocation(info.phone()));
        }
        return view;
    }
}
