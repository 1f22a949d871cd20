/*
 * Handles a long press on a conversation row by storing its data position and showing a
 * three-option menu, whose choice goes to the activity's handler as code 4132.
 */
package com.cm.app.sms;

import android.view.View;
import android.widget.AdapterView;

import com.cm.app.util.DialogFactory;

final class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
    final HBComMessageApp activity;

    ConversationLongClickListener(final HBComMessageApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Header rows are subtracted so the index addresses data rows; e.g. with one header, row 3
        // gives 2.
        this.activity.selectedPosition = (n - this.activity.listView.getHeaderViewsCount());
        this.activity.menuDialog = DialogFactory.showSingleChoiceDialog(this.activity, this.activity.handler, "功能选项", new String[] { "查看会话", "查看联系人", "删除会话" }, 4132);
        // Returning true consumes the long press so the normal click does not also fire.
        return true;
    }
}
