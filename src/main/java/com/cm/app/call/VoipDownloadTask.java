/*
 * Downloads a voip library zip in the background, extracts it next to the library file and reports
 * progress through DownloadHandler. onPreExecute sends message 1, and each chunk publishes a
 * percent string that onProgressUpdate turns into message 2. onPostExecute sends message 3 after a
 * 1.5 s delay. The succeeded flag is set only after extraction completes and tells the handler
 * which outcome to show.
 */
package com.cm.app.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cm.max.project.im.MaxApplication;
import cm.max.voip.VoipService;
import cm.max.webinterface.InterfaceBase;

import com.cm.app.util.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class VoipDownloadTask extends AsyncTask
{
  ProgressDialog progressDialog;
  Context context;
  boolean succeeded = false;
  private Handler handler = new DownloadHandler(this);

  public VoipDownloadTask(Context context) {
    this.context = context;
    this.progressDialog = new ProgressDialog(context);
    this.progressDialog.setMessage("正在下载装备包...");
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setSecondaryProgress(0);
    this.progressDialog.setMax(100);
    // The user cannot dismiss the dialog; only the handler closes it.
    this.progressDialog.setCancelable(false);
  }

  private String downloadFile(String[] urls)  {
    try {
		// Only the first URL is used, passed through InterfaceBase.ServerUrl first.
		URL url = new URL(InterfaceBase.ServerUrl(urls[0]));
		URLConnection urlconnection = url.openConnection();
		urlconnection.connect();
		int i = urlconnection.getContentLength();
		Log.d("ANDRO_ASYNC", (new StringBuilder()).append("Lenght of file: ").append(i).toString());
		// The body is read from a second stream opened on the URL; the first connection only
		// supplies the content length.
		InputStream inputstream = new BufferedInputStream(url.openStream());
		File file = MaxApplication.getInstance().getFileStreamPath(VoipService.libraryFileName).getParentFile();
		String s = (new StringBuilder(String.valueOf(file.toString()))).append(File.separator).toString() + VoipService.libraryZipName;
		OutputStream outpustream = new FileOutputStream(s);
		byte buffer[] = new byte[1024];
		long l = 0L;
		do {
			int j = inputstream.read(buffer);
			if (j == -1)
				break;
			l += j;
			String progress[] = new String[1];
			// Percent of bytes read so far over the reported length, e.g. 51200 of 204800 bytes
			// gives 25.
			progress[0] = (new StringBuilder()).append("").append((int) ((100L * l) / i)).toString();
			publishProgress(progress);
			outpustream.write(buffer, 0, j);
		} while (true);
		outpustream.flush();
		outpustream.close();
		inputstream.close();
		ZipExtractor zipextractor = new ZipExtractor(s, (new StringBuilder(String.valueOf(file.toString()))).append(File.separator).toString());
		zipextractor.extract();
		this.succeeded = true;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
  }

  protected final void onPostExecute(Object result)
  {
    this.handler.sendEmptyMessageDelayed(3, 1500L);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.handler.sendEmptyMessage(1);
  }

  protected final void onProgressUpdate(Object values[])
  {
    String strings[] = (String[])values;
    Message message = this.handler.obtainMessage();
    message.what = 2;
    message.arg1 = Integer.parseInt(strings[0]);
    this.handler.sendMessage(message);
  }

  protected final Object doInBackground(Object params[])
  {
    return downloadFile((String[]) params);
  }
}
