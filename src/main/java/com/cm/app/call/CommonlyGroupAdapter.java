/*
 * Lists the number groups held in the application-wide commonlyGroups list, so the count and every
 * row follow that shared list, and changes to it need notifyDataSetChanged to show.
 */
package com.cm.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;

/**
 * 常用号码分组适配器.
 * 
 */
final class CommonlyGroupAdapter extends BaseAdapter {
    final CommonlyUsed activity;

    CommonlyGroupAdapter(final CommonlyUsed comUsed) {
        this.activity = comUsed;
    }

    @Override
    public int getCount() {
        return getMaxApplication().commonlyGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return getMaxApplication().commonlyGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View v = LayoutInflater.from(activity).inflate(R.layout.commonly_info, null);
        
        // Rows alternate between two light gray shades by position parity.
        if (position % 2 == 0) {
            v.setBackgroundColor(Color.rgb(241, 241, 241));
        } else {
            v.setBackgroundColor(Color.rgb(233, 233, 233));
        }
         
        TextView infoView = (TextView) v.findViewById(R.id.text_info);
        // Each row reads as the title followed by the item count, such as title(3) for a group
        // holding three items.
        infoView.setText(getMaxApplication().commonlyGroups.get(
                position).title + "(" + getMaxApplication().commonlyGroups.get(position).items.size() + ")");
        return v;
    }

    private MaxApplication getMaxApplication() {
        return MaxApplication.getInstance();
    }
}
