/*
 * Handles clicks on the contacts backup screen by view id: the backup row uploads the local
 * contacts, the recover row downloads them, the left button closes the screen, and the cancel
 * button either dismisses the progress dialog or stops the running job. Upload and download each
 * run on a new Thread and report back through the activity's progressHandler. The listener reads
 * and writes the activity's fields directly, such as backupFinished, the dialog views and
 * backupManager, so the activity must set those up before any click arrives.
 */
package com.cm.app.myapp;

import android.view.View;

import cm.max.webinterface.DownloadContacts;
import cm.max.webinterface.UploadContacts;

import com.cm.app.R;
import com.cm.app.dail.MyToast;
import com.cm.app.tools.ContactsManager;

final class ContactsBackUpClickListener implements View.OnClickListener {
    final ContactsBackUpApp activity;

    ContactsBackUpClickListener(ContactsBackUpApp backupApp) {
        activity = backupApp;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.backup_layout:
            // backupFinished is set to true before the upload thread starts, so later taps on the
            // backup row do nothing once one upload has begun; nothing in this listener sets it
            // back.
            if (!activity.backupFinished) {
                // An empty or null contact list shows a toast and starts no upload; getContacts is
                // called again for each check and for the upload itself.
                if (ContactsManager.getInstance(activity).getContacts() == null
                        || ContactsManager.getInstance(activity).getContacts()
                                .size() == 0) {
                    new MyToast(activity, "本地通讯录为空，无需备份");

                } else {
                    activity.backupFinished = true;
                    ContactsBackUpApp.showProgressDialog(activity, "正在备份,请稍侯...");
                    activity.cancelButton.setVisibility(View.GONE);
                    UploadContacts sendpp = new UploadContacts(
                            activity.getApplicationContext(),
                            activity.progressHandler,
                            ContactsManager.getInstance(activity).getContacts());
                    Thread t = new Thread(sendpp);
                    t.start();
                }
            }
            break;
        case R.id.recover_layout:
            ContactsBackUpApp.showProgressDialog(activity, "提示");
            activity.finishText.setVisibility(View.VISIBLE);
            activity.backupProgressLayout.setVisibility(View.GONE);
            activity.progressText.setVisibility(View.GONE);
            activity.finishText.setText("正在获取通讯录，请稍侯...");
            activity.cancelButton.setVisibility(View.GONE);
            DownloadContacts pp = new DownloadContacts(
                    activity.getApplicationContext(), activity.progressHandler);
            Thread t = new Thread(pp);
            t.start();
            break;
        case R.id.btn_left:
            activity.finish();
            break;
        case R.id.cancelbtn:
            // With no backupManager, or once the button shows the close label, the dialog is
            // simply dismissed. Otherwise the title shows a stopping message, the button is
            // disabled and the manager is told to stop.
            if (activity.backupManager == null
                    || activity.cancelButton.getText().toString()
                            .equals("关闭")) {
                activity.progressDialog.dismiss();
            } else {
                activity.promptTitle.setText("正在停止，请稍侯...");
                activity.cancelButton.setEnabled(false);
                activity.backupManager.stop();
            }
            break;
        default:
            break;
        }
    }
}
