/*
 * Expands or collapses the favorites section by flipping adapter.tagLayout between GONE and
 * VISIBLE and swapping the arrow icon on adapter.tagButton. Both fields are read at click time, so
 * they refer to the views getView last built for position 1.
 */
package com.cm.app.sms;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cm.app.R;

final class TagToggleListener implements View.OnClickListener {
    final MessageCollectionAdapter adapter;

    TagToggleListener(final MessageCollectionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        if(this.adapter.tagLayout.getVisibility() == View.GONE) {
            final Drawable drawable = this.adapter.context.getResources().getDrawable(R.drawable.collection_btn_down);
            // Bounds are set first because setCompoundDrawables draws with them; unset, the icon
            // would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.adapter.tagButton.setCompoundDrawables(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            this.adapter.tagLayout.setVisibility(View.VISIBLE);
        } else {
            final Drawable drawable2 = this.adapter.context.getResources().getDrawable(R.drawable.collection_btn);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            this.adapter.tagButton.setCompoundDrawables(drawable2, (Drawable) null, (Drawable) null, (Drawable) null);
            this.adapter.tagLayout.setVisibility(View.GONE);
        }
    }
}
