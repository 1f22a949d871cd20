/*
 * Gives the left-hand item buttons press feedback and opens them. On touch down the parent layout
 * is highlighted. On release it is reset and the ItemInfo stored as the touched view's tag is
 * opened. On cancel it is only reset.
 */
package com.cm.app.myapp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class ItemTouchListener implements View.OnTouchListener {
    final AppMainActivity activity;

    ItemTouchListener(AppMainActivity forActivity) {
        activity = forActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LinearLayout layout = (LinearLayout) v;
        LinearLayout target = (LinearLayout) layout.getParent();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppMainActivity.highlightLeftButton(target);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AppMainActivity.resetLeftButton(target);
            // The touched view's tag must hold an ItemInfo, or this cast throws.
            ItemInfo info = (ItemInfo) ((LinearLayout) v).getTag();
            AppMainActivity.openItem(activity, info);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            AppMainActivity.resetLeftButton(target);
        }
        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
