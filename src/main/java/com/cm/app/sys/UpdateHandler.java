/*
 * Turns download messages into UI on the handler's thread. 103 updates the dialog percent, and 100
 * closes the dialog and opens the downloaded file with a viewer chosen by its extension. 4 resets
 * the busy flag and shows a failure prompt, and 101 shows the text in msg.obj as a toast.
 */
package com.cm.app.sys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cm.app.dail.MyToast;
import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

final class UpdateHandler extends Handler {
	final UpdateDownloader updater;
	
	UpdateHandler(UpdateDownloader updateDownloader) {
		this.updater = updateDownloader;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			AppDialog pd = updater.progressDialog;

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			Intent intent = new Intent();
			// NEW_TASK is needed because the stored context may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);

			String filename = updater.downloadedFile.getName();
			String dataType = filename.substring(
					filename.lastIndexOf(".") + 1, filename.length())
					.toLowerCase();
			String MediaType = "";
			if (dataType.equals("m4a") || dataType.equals("mp3")
					|| dataType.equals("mid") || dataType.equals("xmf")
					|| dataType.equals("ogg") || dataType.equals("wav"))
				MediaType = "audio";
			else if (dataType.equals("3gp") || dataType.equals("mp4"))
				MediaType = "video";
			else if (dataType.equals("jpg") || dataType.equals("gif")
					|| dataType.equals("png") || dataType.equals("jpeg")
					|| dataType.equals("bmp"))
				MediaType = "image";
			else if (dataType.equals("apk"))
				MediaType = "application/vnd.android.package-archive";
			else {
				MediaType = "*";
			}

			if (!dataType.equals("apk")) {
				MediaType = MediaType + "/*";

			}
			// The Uri comes from UpdateFileProvider.share, and read permission is granted so the
			// receiving app can open the file.
			intent.setDataAndType(UpdateFileProvider.share(updater.downloadedFile),
					MediaType);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			updater.context.startActivity(intent);

			pd = updater.progressDialog;
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			// This sets the interrupt flag on the handler's own thread, not on the download
			// thread.
			if (!Thread.currentThread().isInterrupted())
				Thread.currentThread().interrupt();

			break; 
		}
		case 4:
		{
			updater.downloading = false;
			
			AppDialog pd = updater.progressDialog;

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			DialogFactory.showConfirmDialog(
					updater.context,
					null,
					null,
					"下载最新版本失败,请重试", 
					null, null,
					-1,
					-2);
			
			break;
		}
		case 103:
			// For example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
			int percent = updater.downloadedBytes * 100
					/ updater.contentLength;
			// startDownload assigns progressDialog before it starts the download thread, so the
			// dialog already exists when 103 arrives.
			updater.progressDialog.setPercent(percent);
			break;

		case 101:
			String text = (String) msg.obj;
			new MyToast(updater.context, text);
			AppDialog	pd = updater.progressDialog;

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			if (!Thread.currentThread().isInterrupted())
				Thread.currentThread().interrupt();

			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
