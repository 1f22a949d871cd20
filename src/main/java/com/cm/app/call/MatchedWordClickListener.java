package com.cm.app.call;

import android.view.View;

/**
 * A tap on a candidate initial scrolls the list to the first contact it stands for (the view's
 * tag) and hides the candidates.
 */
final class MatchedWordClickListener implements View.OnClickListener {
	final AddressBookApp app;

	MatchedWordClickListener(AddressBookApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		if (view.getTag() != null) {
			app.listView.setSelection(((Integer) view.getTag()).intValue());
		}
		app.matchedWordList.setVisibility(View.GONE);
	}
}
