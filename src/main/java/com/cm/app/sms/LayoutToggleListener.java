/*
 * Expands or collapses the common-phrase section: each click flips the given layout between GONE
 * and VISIBLE and swaps the arrow drawable on the adapter's messageButton to match.
 */
package com.cm.app.sms;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.cm.app.R;

final class LayoutToggleListener implements View.OnClickListener {
    final MessageCollectionAdapter adapter;
    final LinearLayout layout;

    LayoutToggleListener(final MessageCollectionAdapter adapter, final LinearLayout layout) {
        super();
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public final void onClick(final View view) {
        if(this.layout.getVisibility() == View.GONE) {
            final Drawable drawable = this.adapter.context.getResources().getDrawable(R.drawable.collection_btn_down);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its minimum size first; unset, the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.adapter.messageButton.setCompoundDrawables(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.layout.setVisibility(View.VISIBLE);
        } else {
            final Drawable drawable2 = this.adapter.context.getResources().getDrawable(R.drawable.collection_btn);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            this.adapter.messageButton.setCompoundDrawables(drawable2, (Drawable) null, (Drawable) null, (Drawable) null);
            this.layout.setVisibility(View.GONE);
        }
    }
}
