/*
 * Opens an empty input dialog for a new common phrase; its result is code 0, which
 * CollectionHandler appends to the store and the list.
 */
package com.cm.app.sms;

import android.view.View;

import com.cm.app.util.DialogFactory;

final class NewCommonClickListener implements View.OnClickListener {
    final MessageCollectionAdapter adapter;

    NewCommonClickListener(final MessageCollectionAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
    public final void onClick(final View view) {
        DialogFactory.showInputDialog(this.adapter.context, this.adapter.handler, "新建常用语", "",  0);
    }
}
