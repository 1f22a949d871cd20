/*
 * Handles three buttons on the message list screen: start a new message, toggle between normal and
 * delete mode, and cancel deleting. The mode flags, delete bar and selection live on the shared
 * HBComMessageApp, and each change ends with notifyDataSetChanged so the list rows redraw for the
 * new mode.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.R;
import com.cm.app.tools.ActivityNavigator;

final class SmsEditClickListener implements View.OnClickListener {
    final HBComMessageApp activity;

    SmsEditClickListener(HBComMessageApp activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_sms:
                ActivityNavigator.switchActivity(this.activity.context, HBCreateComMessageApp.class, null);
                return;
            case R.id.sms_edit:
                // The edit button flips the pair normalMode and deleteMode together; entering
                // delete mode resets the button label to zero selected.
                if (this.activity.normalMode) {
                    this.activity.deleteMode = true;
                    this.activity.deleteBar.setVisibility(View.VISIBLE);
                    this.activity.deleteButton.setText("删除(0)");
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.normalMode = false;
                    return;
                }
                this.activity.deleteMode = false;
                this.activity.deleteBar.setVisibility(View.GONE);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.normalMode = true;
                // Leaving delete mode drops the selection by setting it to null, so readers of
                // selectedItems must handle null.
                this.activity.selectedItems = null;
                return;
            case R.id.cancel_sms_del:
                // Cancel hides the delete bar and drops the selection as well.
                this.activity.deleteMode = false;
                this.activity.adapter.notifyDataSetChanged();
                this.activity.selectedItems = null;
                this.activity.deleteBar.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
