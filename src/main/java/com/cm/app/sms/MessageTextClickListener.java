/*
 * Opens the phrase menu for a tapped phrase. It stores the phrase text and its list index as
 * selectedMessage and selectedIndex, which CollectionHandler's forward, edit and delete cases
 * read, then shows newMenuItems with code 1.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.util.DialogFactory;

final class MessageTextClickListener implements View.OnClickListener {
    final MessageCollectionAdapter adapter;
    final String text;
    final int position;

    MessageTextClickListener(final MessageCollectionAdapter adapter, final String text, final int position) {
		this.adapter=adapter;
		this.text = text;
		this.position = position;
	}

	@Override
    public final void onClick(final View view) {
        this.adapter.selectedMessage = this.text;
        this.adapter.selectedIndex = this.position;
        DialogFactory.showSingleChoiceDialog(this.adapter.context, this.adapter.handler, "功能选项", this.adapter.newMenuItems, (int)1);
    }
}
