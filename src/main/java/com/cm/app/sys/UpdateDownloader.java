/*
 * Downloads a file to device storage with a progress dialog and then hands it to UpdateHandler to
 * open. startDownload prepares the target file and starts a DownloadThread, which calls
 * downloadFile. downloadFile posts 102 at start, 103 per chunk, 100 on completion and 4 on I/O
 * failure. The handler reads the shared fields contentLength, downloadedBytes, downloadedFile and
 * progressDialog, and the downloading flag makes a repeated startDownload reshow the dialog.
 */
package com.cm.app.sys;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.cm.app.util.AppDialog;
import com.cm.app.util.DialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class UpdateDownloader {
	Context context;
	public UpdateDownloader(Context context) {
		this.context = context;
	}

	/**
	 * Set by DownloadThread when it begins and cleared by UpdateHandler on message 4.
	 */
	boolean downloading = false;

	/**
	 * Written on the download thread and read by UpdateHandler to compute the percentage.
	 */
	int contentLength;
	int downloadedBytes;
	File downloadedFile;

	/**
	 * Created while the constructor runs, so messages are handled on the thread that built this
	 * downloader.
	 */
	private Handler handler = new UpdateHandler(this);
	AppDialog progressDialog;

	/**
	 * Builds the target from the URL's last path segment: for a URL ending in /app-1.2.apk, the
	 * name is app-1.2 and the extension apk. With storage mounted, the file goes in the external
	 * storage root; otherwise it goes in the app's files directory, is created and gets mode 644
	 * through chmod. An existing file is deleted first, and on IOException it posts message 4 and
	 * returns null.
	 */
	private File createDownloadFile(String url) {
		File temp;
		String ext = url.substring(url.lastIndexOf(".") + 1, url.length())
				.toLowerCase();
		String fileName = url.substring(url.lastIndexOf("/") + 1,
				url.lastIndexOf("."));
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdCard = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				temp = new File(sdCard + "/" + fileName + "." + ext);
				if (temp.exists())
					temp.delete();
			} else {
				temp = new File(context.getFilesDir(), fileName + "."
						+ ext);
				if (temp.exists())
					temp.delete();
				temp.createNewFile();
				String command = "chmod " + "644" + " "
						+ temp.getAbsolutePath();
				Runtime.getRuntime().exec(command);
			}
			return temp;

		} catch (IOException e) {
			handler.sendEmptyMessage(4);
			e.printStackTrace();
			return null;
		}

	}

	public final void deleteDownloadedFile() {
		if (downloadedFile != null && downloadedFile.exists()) {
			downloadedFile.delete();
		}
	}

	public final void startDownload(String url) {
		if (!"".equalsIgnoreCase(url)) {
			// While a download is running, another call only reshows the existing dialog and
			// starts no second thread.
			if (downloading) {
				try {
					if (progressDialog != null)
						progressDialog.show();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			} else {
				downloadedFile = createDownloadFile(url);
				if (downloadedFile != null) {

					progressDialog = DialogFactory.showLoadingDialog(context,
							true, "正在下载最新版本,请稍后", false, false);

					new DownloadThread(this, url).start();
				}
			}
		}
	}

	public final void downloadFile(String url, String save_file_full_name) {
		URLConnection conn = null;
		InputStream stream = null;
		FileOutputStream out = null;

		try {
			URL mURL = new URL(url);
			conn = mURL.openConnection();
			conn.connect();

			stream = conn.getInputStream();
			this.contentLength = conn.getContentLength();
			// A zero or unknown length is rejected because UpdateHandler divides by it. This
			// RuntimeException matches neither catch clause and ends the download thread.
			if (this.contentLength <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (stream == null) {
				throw new RuntimeException("stream is null");
			}
			// If the final URL differs, for example after a redirect, the file is named after it,
			// so the extension later used to pick the MIME type matches the real target.
			if (!conn.getURL().toString().equals(url)) {
				downloadedFile = createDownloadFile(conn.getURL().toString());
				save_file_full_name = downloadedFile.getAbsolutePath();
			}

			out = new FileOutputStream(save_file_full_name);

			byte[] buf = new byte[1024];
			this.downloadedBytes = 0;

			// UpdateHandler has no case for 102, so it falls to default.
			Message message = new Message();
			message.what = 102;
			handler.sendMessage(message);

			int len = 0;
			while ((len = stream.read(buf)) != -1) {
				out.write(buf, 0, len);
				this.downloadedBytes += len;

				// A fresh Message is needed each time because a Message that has been sent belongs
				// to the queue and must not be reused.
				message = new Message();
				message.what = 103;
				handler.sendMessage(message);
			}
			Message msg = new Message();
			msg.what = 100;
			handler.sendMessage(msg);

		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (IOException e) {
			// Message 4 clears the downloading flag and shows the failure prompt.
			handler.sendEmptyMessage(4);
			e.printStackTrace();

		} finally {
			try {
				if (stream != null) {
					stream.close();
				}
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
