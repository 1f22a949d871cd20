/*
 * Click handler for the dialog's cancel button; it only dismisses the dialog and sends no result
 * message.
 */
package com.cm.app.tools;

import android.view.View;

import com.cm.app.util.AppDialog;

final class CancelClickListener implements View.OnClickListener {
	final AppDialog dialog;

    CancelClickListener(AppDialog dialog){
    	this.dialog = dialog;
    }

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
