/*
 * Caches a row's two text views so CommonlyItemAdapter can bind a recycled row without lookups.
 */
package com.cm.app.call;

import android.widget.TextView;

/**
 * 常用号码ViewHolder.
 * 
 */
final class CommonlyItemViewHolder {
    final CommonlyItemUsed activity;
    CommonlyItemViewHolder(final CommonlyItemUsed comItemUsed) {
        this.activity = comItemUsed;
    }
    
    public TextView infoView;
    public TextView phoneView;
}
