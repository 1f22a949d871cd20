package com.cm.app.myapp;

import android.view.View;

/**
 * Holds the header, footer and body views of a Profile.
 */
final class ProfileViewHolder
{
	protected View headerView;
	
	protected View footerView;
	
	protected View bodyView;
	
	final Profile profile;
	
	private ProfileViewHolder(Profile profile)
	{
		super();
		this.profile=profile;
	}
}
