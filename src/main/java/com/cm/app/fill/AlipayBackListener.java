/*
 * Click listener that closes the HBAlipayApp screen it was built with, acting as its back button.
 */
package com.cm.app.fill;

import android.view.View;

final class AlipayBackListener implements android.view.View.OnClickListener
{
	AlipayBackListener(HBAlipayApp hbalipayapp)
	{
		activity = hbalipayapp;
	}

	public final void onClick(View v)
	{
		activity.finish();
	}

	final HBAlipayApp activity;
}
