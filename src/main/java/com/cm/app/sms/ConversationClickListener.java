/*
 * Handles a tap on a conversation row of HBComMessageApp: it records the row's id and name, starts
 * a SendMessage request with code 4124 on a new thread that reports to the activity's handler, and
 * shows a loading dialog.
 */
package com.cm.app.sms;

import android.view.View;
import android.widget.AdapterView;

import cm.max.webinterface.SendMessage;

import com.cm.app.util.DialogFactory;

final class ConversationClickListener implements AdapterView.OnItemClickListener {
    final HBComMessageApp activity;

    ConversationClickListener(final HBComMessageApp activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Ids are one-based, so row 0 gives "1".
        this.activity.selectedId = String.valueOf(n + 1);
        this.activity.selectedName = ((String) this.activity.items.get(n)).toString();
        new Thread(new SendMessage(this.activity.getApplicationContext(), this.activity.handler, 4124, "", "", this.activity.selectedId, "0")).start();
        this.activity.dialog = DialogFactory.showLoadingDialog(this.activity.context, false, "正在处理中，请稍候...", true, true);
    }
}
