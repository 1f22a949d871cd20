/*
 * Receives avatar results for MessageCollectionAdapter and sets each drawable on the list's image
 * view whose tag matches the first argument, the row position loadContactImage stored as that
 * view's tag.
 */
package com.cm.app.sms;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cm.app.util.ImageLoadCallback;

final class ContactImageCallback implements ImageLoadCallback {
    final MessageCollectionAdapter adapter;

    ContactImageCallback(final MessageCollectionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(final Drawable drawable, final int view, final int n, final String s) {
        final ImageView imageView = (ImageView)this.adapter.listView.findViewWithTag(Integer.valueOf(view));
        if((imageView != null) && (drawable != null)) {
            imageView.setBackgroundDrawable(drawable);
            // Records the outcome in imageLoaded under n: false after a drawable is shown, true
            // when no drawable arrived.
            this.adapter.imageLoaded.put(Integer.valueOf(n), Boolean.valueOf(false));
            return;
        }
        if(drawable == null) {
            this.adapter.imageLoaded.put(Integer.valueOf(n), Boolean.valueOf(true));
        }
    }
}
