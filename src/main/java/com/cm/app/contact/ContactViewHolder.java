/*
 * Plain holder with no behavior of its own: public fields for one contact row's five text views,
 * avatar image and three layouts, set and read directly by code in this package.
 */
package com.cm.app.contact;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactViewHolder {
    public TextView nameText;
    public TextView phoneText;
    public TextView subText;
    public TextView statusText;
    public TextView timeText;
    public ImageView avatar;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public LinearLayout thirdLayout;

    private ContactViewHolder() {
    }

    ContactViewHolder(final byte b) {
        this();
    }
}
