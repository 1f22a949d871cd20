/*
 * Negative button of the retry dialog: it cancels the dialog and sends no new request.
 */
package com.cm.app.fill;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnClickListener
{

	RetryCancelListener(AlipayFillHandler alipayfillhandler)
	{
		parent = alipayfillhandler;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

	final AlipayFillHandler parent;
}
