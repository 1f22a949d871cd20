/*
 * Groups header, footer and body view references with the Profile they belong to.
 */
package com.cm.app.myapp;

import android.view.View;

final class ProfileViewHolder
{
	protected View headerView;
	
	protected View footerView;
	
	protected View bodyView;
	
	final Profile profile;
	
	ProfileViewHolder(Profile profile)
	{
		super();
		this.profile=profile;
	}
}
