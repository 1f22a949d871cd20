package com.cm.app.call;

/**
 * Hides the search letter overlay; posted with a delay from SearchTextListener.
 */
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
		this.activity.searchResultLayout.setVisibility(8);
	}
}
