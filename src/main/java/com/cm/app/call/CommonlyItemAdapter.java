/*
 * Shows the label and value of each entry in the owning CommonlyItemUsed's items list, reusing
 * recycled rows through a view holder kept in each row's tag.
 */
package com.cm.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.app.R;

/**
 * 常用号码适配器.
 * 
 */
final class CommonlyItemAdapter extends BaseAdapter {

    final CommonlyItemUsed activity;
    /**
     * Holds the holder for the row being bound; it is overwritten on each getView call and is only
     * meaningful inside that call.
     */
    private CommonlyItemViewHolder holder;

    CommonlyItemAdapter(final CommonlyItemUsed comItemUsed) {
        this.activity = comItemUsed;
    }
    
    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(final int arg0) {
        return activity.items.get(arg0);
    }

    @Override
    public long getItemId(final int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position,
            final View convertView, final ViewGroup parent) {
        View view = convertView;
        // A new row gets its holder stored as the tag, and a recycled row's tag supplies the
        // holder, so the two text views are looked up once per row.
        if (convertView == null) {
            holder = new CommonlyItemViewHolder(activity);
            view = LayoutInflater.from(activity).inflate(
                            R.layout.commonly_phone_item_info, null);
            holder.infoView = (TextView) 
                    view.findViewById(R.id.commonly_info);
            holder.phoneView = (TextView) 
                    view.findViewById(R.id.commonly_phone);
            view.setTag(holder);
        } else {
            holder = (CommonlyItemViewHolder) convertView.getTag();
        }
        // The background is set on every call because a recycled row may come from a position of
        // the other parity.
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.rgb(241, 241, 241));
        } else {
            view.setBackgroundColor(Color.rgb(233, 233, 233));
        }
        
        holder.infoView.setText(activity.items.get(position).label);
        holder.phoneView.setText(activity.items.get(position).value);
        return view;
    }

}
