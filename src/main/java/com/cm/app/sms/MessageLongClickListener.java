/*
 * Opens the favorite menu for one favorite row: it copies the row's tag and content into the
 * adapter's selectedTag and selectedMessage, then shows messageMenuItems with code 5 for
 * CollectionHandler.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.util.DialogFactory;

final class MessageLongClickListener implements View.OnLongClickListener {
    final MessageCollectionAdapter adapter;
    final String tag;
    final String content;
 

    MessageLongClickListener(final MessageCollectionAdapter adapter, final String tag, final String content) {
		this.adapter=adapter;
		this.tag = tag;
		this.content = content;
	}

    @Override
    public final boolean onLongClick(final View view) {
        this.adapter.selectedTag = tag;
        this.adapter.selectedMessage = content;
        DialogFactory.showSingleChoiceDialog(this.adapter.context, this.adapter.handler, "功能选项", this.adapter.messageMenuItems, (int)5);
        // Returning true keeps a click from also firing after the long press.
        return true;
    }

}
