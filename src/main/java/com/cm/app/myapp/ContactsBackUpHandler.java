/*
 * Applies the results of contact backup and restore work to ContactsBackUpApp's widgets, running
 * on the Looper of the thread that created it. Each case is chosen by message.what. For 4115, 4099
 * and 4098, obj holds a finished QueryServerContactSize, DownloadContacts or UploadContacts; for
 * 100 and 23, arg1 holds a percentage. The handler reads and writes the activity's fields
 * directly: contactCount is set when a download succeeds and shown later by cases 102 and 22. A
 * successful download hands the contacts to a BackupManager thread, and a successful upload starts
 * a server count query; both are given app.progressHandler.
 */
package com.cm.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cm.max.webinterface.DownloadContacts;
import cm.max.webinterface.QueryServerContactSize;
import cm.max.webinterface.UploadContacts;

import com.cm.app.HBLog;
import com.cm.app.util.BackupManager;

import java.util.List;

final class ContactsBackUpHandler extends Handler
{
	ContactsBackUpHandler(ContactsBackUpApp activity)
	{
		super();
		this.app = activity;
	}
	
	/**
	 * Activity whose package-private views and fields every case writes.
	 */
	final ContactsBackUpApp app;
	
	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
			case 4115:
			{
				QueryServerContactSize restoreResponse=(QueryServerContactSize)message.obj;
				if(restoreResponse.isOperationSuccess())
				{
					// Concatenating with "" turns the count into text; on failure the view shows a
					// fixed unknown-count string instead.
					app.backupCountText.setText(restoreResponse.getServerContactsSize()+"");
				}
				else
				{
					app.backupCountText.setText("未知");
				}
				break;
			}
			case 4099:
			{
				DownloadContacts downloadControl=(DownloadContacts)message.obj;
				// The cancel button is shown in both outcomes, so the dialog can be closed either
				// way.
				app.cancelButton.setVisibility(View.VISIBLE);
				if(downloadControl.isOperationSuccess())
				{
					List hbContactInfos=downloadControl.getLstContacts_();
					// contactCount is stored here so that cases 102 and 22 can display it later.
					app.contactCount=hbContactInfos.size();
					HBLog.i("hbContactInfos==>"+hbContactInfos.size());
					// The list goes to a BackupManager that is given app.progressHandler and run
					// on a new thread, which keeps the restore work off this handler's thread.
					app.backupManager=new BackupManager(app,app.progressHandler,hbContactInfos);
					new Thread(app.backupManager).start();
				} 
				else
				{
					// On failure, the progress bar and percentage are swapped for a text view that
					// holds the DownloadContacts fail reason, and the button is relabelled to
					// close.
					app.finishText.setVisibility(View.VISIBLE);
					app.backupProgressLayout.setVisibility(View.GONE);
					app.progressText.setVisibility(View.GONE);
					app.promptTitle.setText("提示");
					app.finishText.setText(downloadControl.GetFailReason());
					app.cancelButton.setText("关闭");
				}
				break;
			}
			case 4098:
			{
				UploadContacts uploadControl=(UploadContacts)message.obj;
				app.cancelButton.setVisibility(View.VISIBLE);
				if(uploadControl.isOperationSuccess())
				{
					app.finishText.setVisibility(View.VISIBLE);
					app.backupProgressLayout.setVisibility(View.GONE);
					app.progressText.setVisibility(View.GONE);
					app.promptTitle.setText("备份成功");
					app.finishText.setText("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！");
					app.cancelButton.setText("关闭");
					// After a successful upload the server-side count is queried again; a
					// QueryServerContactSize result is what case 4115 consumes.
					new Thread(new QueryServerContactSize(app.getApplicationContext(), app.progressHandler)).start();
				}
				else
				{	
					app.finishText.setVisibility(View.VISIBLE);
					app.backupProgressLayout.setVisibility(View.GONE);
					app.progressText.setVisibility(View.GONE);
					app.promptTitle.setText("提示");
					app.finishText.setText(uploadControl.GetFailReason());
					app.cancelButton.setText("关闭");
				}
				// This runs after both the success and the failure branch.
				app.backupFinished=false;
				break;
			}
			case 100:
			{
				app.progressText.setText(message.arg1 + "%");
				int progress = message.arg1;
				// The width is read on every update. getWidth returns 0 before the layout has been
				// laid out, and the fixed 260 is used then. The static field keeps the last width.
				ContactsBackUpApp.dialogWidth=app.backupProgressLayout.getWidth();
				if(ContactsBackUpApp.dialogWidth==0)
				{
					ContactsBackUpApp.dialogWidth=260;
				}
				// The fill width is the bar width scaled by the percentage, using integer
				// division: 45% of 260 gives 45*260/100 = 117 pixels, and 100% fills the bar.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progress*ContactsBackUpApp.dialogWidth/ 100, LinearLayout.LayoutParams.WRAP_CONTENT);
				app.progressFillImage.setLayoutParams(params);
				break;
			}
			case 102:
			{
				// Closes the loading dialog and shows the count that case 4099 saved.
				app.progressDialog.dismiss();
				app.phoneCountText.setText(app.contactCount+"");
				break;
			}
			case 23:
			{
				// Draws the bar the same way as case 100, but is reached through a different
				// message code.
				app.progressText.setText(message.arg1 + "%");
				int progress = message.arg1;
				ContactsBackUpApp.dialogWidth=app.backupProgressLayout.getWidth();
				if(ContactsBackUpApp.dialogWidth==0)
				{
					ContactsBackUpApp.dialogWidth=260;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progress*ContactsBackUpApp.dialogWidth/ 100, LinearLayout.LayoutParams.WRAP_CONTENT);
				app.progressFillImage.setLayoutParams(params);
				break;
			}
			case 22:
			{
				// When a restore finishes, the bar and percentage are hidden, the success title
				// and text are shown, and the phone-side count is refreshed from contactCount.
				app.finishText.setVisibility(View.VISIBLE);
				app.backupProgressLayout.setVisibility(View.GONE);
				app.progressText.setVisibility(View.GONE);
				app.promptTitle.setText("恢复成功");
				app.finishText.setText("恭喜您，您的通讯录恢复成功！");
				app.cancelButton.setText("关闭");
				app.phoneCountText.setText(app.contactCount+"");
				break;
			}
			case 101:
			{
				// Returns the dialog to its in-progress layout, the reverse of the finish cases,
				// and clears any earlier finish text. As the last case it needs no break.
				app.finishText.setVisibility(View.GONE);
				app.backupProgressLayout.setVisibility(View.VISIBLE);
				app.progressText.setVisibility(View.VISIBLE);
				app.promptTitle.setText("正在恢复，请稍侯...");
				app.finishText.setText("");
			}
		}
	}
	
}
