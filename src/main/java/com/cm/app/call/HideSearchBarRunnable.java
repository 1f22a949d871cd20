/*
 * Runnable that hides the activity's search result layout; SearchTextListener posts it with a
 * two-second delay after each letter selection.
 */
package com.cm.app.call;

import android.view.View;

final class HideSearchBarRunnable implements Runnable
{
	final MaxContactApp activity;

	private HideSearchBarRunnable(MaxContactApp maxContact)
	{
		activity = maxContact;
	}

	HideSearchBarRunnable(MaxContactApp maxContact, byte unused)
	{
		this(maxContact);
	}

	@Override
	public final void run()
	{
		this.activity.searchResultLayout.setVisibility(View.GONE);
	}
}
