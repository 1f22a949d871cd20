/*
 * Receives a loaded drawable for a tag and finds the ImageView with that tag in the activity's
 * buttonContainer. It sets the drawable as that view's background, stores it on the ItemInfo and
 * saves it as a file under a path built from the tag.
 */
package com.cm.app.myapp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cm.app.util.DrawableCallback;
import com.cm.app.util.ImageFileUtil;

final class ImageLoadCallback implements DrawableCallback {
    final AppMainActivity activity;
    final ItemInfo info;

    ImageLoadCallback(AppMainActivity forActivity, ItemInfo forInfo) {
        activity = forActivity;
        info = forInfo;
    }

    @Override
    public final void onDrawableLoaded(Drawable icon, String tag) {
        ImageView iconView = (ImageView) activity.buttonContainer.findViewWithTag(tag);
        // If no view carries the tag any more, or loading gave no drawable, nothing is shown,
        // stored or saved.
        if (iconView != null && icon != null) {
            iconView.setBackgroundDrawable(icon);
            info.setIcon(icon);
            ImageFileUtil.save(DrawableUtil.convert(icon), ImageFileUtil.getPath(tag));
        }
    }

}
