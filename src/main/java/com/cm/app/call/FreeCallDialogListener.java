/*
 * Answers the free-call offer dialog: it starts a VoipDownloadTask on CallUtil.appContext with the
 * VOIP library URL, then closes the dialog.
 */
package com.cm.app.call;

import android.content.DialogInterface;

import cm.max.voip.VoipService;

/**
 * 领取免费通话组件对话框的单击事件.
 */
final class FreeCallDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int item) {
        VoipDownloadTask downloadTask = new VoipDownloadTask(CallUtil.appContext);
        downloadTask.execute(new String[] { VoipService.libraryDownloadUrl });
        dialog.dismiss();
    }
}
