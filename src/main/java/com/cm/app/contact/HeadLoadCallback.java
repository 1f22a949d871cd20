/*
 * Puts a loaded avatar on the image tagged phone + "head" if that view is still in the list, and
 * caches the first drawable for each phone so later binds reuse it. A null drawable or a missing
 * view is ignored.
 */
package com.cm.app.contact;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cm.app.util.ImageLoadCallback;

final class HeadLoadCallback implements ImageLoadCallback {
    final CallRecordAdapter adapter;

    HeadLoadCallback(CallRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable drawable, int position, int id, String phone) {
        ImageView headView = (ImageView) adapter.listView.findViewWithTag(phone + "head");

        if (headView != null && drawable != null) {
            headView.setBackgroundDrawable(drawable);

            if (adapter.headCache.get(phone) == null) {
                adapter.headCache.put(phone, drawable);
            }
        }
    }

}
