/*
 * Click handler for the dialog's confirm button. It dismisses the dialog, then posts the shared
 * selection list to the caller's handler.
 */
package com.cm.app.tools;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cm.app.util.AppDialog;

final class ConfirmClickListener implements View.OnClickListener {
	final AppDialog dialog;
	final int resultCode;
	final Handler resultHandler;

    ConfirmClickListener(AppDialog dialog,int resultCode,Handler resultHandler){
    	this.dialog = dialog;
    	this.resultCode = resultCode;
    	this.resultHandler = resultHandler;
    }

    public final void onClick(View v) {
		dialog.dismiss();
		Message msg = new Message();
		msg.what = resultCode;
		// The list object is passed by reference, not copied.
		msg.obj = MultiChoiceDialog.selectedItems;
		resultHandler.sendMessage(msg);
	}
}
